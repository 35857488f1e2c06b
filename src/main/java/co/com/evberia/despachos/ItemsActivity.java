/*
 * Lets the user pick an item of a given document type that is offered at a given branch. onCreate
 * loads the matching ITEMS rows, keeps those whose SUCS field allows the branch and shows them
 * through ItemsAdapter. The SearchView narrows the list by item code through the adapter's filter.
 * A tap returns the item's code and description with RESULT_OK, and back returns RESULT_CANCELED.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ItemsActivity extends AppCompatActivity {
    DataBaseManager manager;
    private Cursor tc;
    ListView ListItems;

    SearchView mSearchView;

    String CD_SUCURSAL;
    String TIPO_DOCUMENTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Items");
        manager = new DataBaseManager(this);
        // This default is used only when the intent carries no extras; when extras exist, both
        // values come from them.
        CD_SUCURSAL = "%"; // por defecto todos
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if( extras != null ){
            TIPO_DOCUMENTO =  extras.getString("TIPO_DOCUMENTO");
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
        }

        Log.d("TIPO_DOCUMENTO",TIPO_DOCUMENTO);
        String sql = "";
        // ahora si hay sucursal
        Boolean add;
        AdapterData AdData;
        final ArrayList<AdapterData> DataItem = new ArrayList<AdapterData>();
        // Rows come back ordered by CD_ITEM, which is the list order before any filtering.
        sql = "SELECT CD_ITEM, DESCRIPCION_ITEM, SUCS FROM ITEMS" +
                " WHERE (TIPO_DOCUMENTO = " + DatabaseUtils.sqlEscapeString(TIPO_DOCUMENTO) + ") " +
                " ORDER BY CD_ITEM;";
        tc = manager.executeRawSql(sql);
        boolean ok = tc.moveToFirst();
        while (ok) {
            add = false;
            String SUCS = tc.getString(tc.getColumnIndex("SUCS"));
            // A SUCS value of null or "%" means every branch; otherwise SUCS is a dash-separated
            // list that must contain CD_SUCURSAL exactly. For example, SUCS "01-03" keeps the item
            // for branch "03" but not for "3" or for the default "%".
            if (SUCS == null)
                add = true;
            else {
                if (!SUCS.equals("%")) {
                    String[] sucs = SUCS.split("-");
                    for (String s : sucs) {
                        if (s.equals(CD_SUCURSAL)) {
                            add = true;
                            break;
                        }
                    }
                }
                else
                    add = true;
            }

            if (add) {
                AdData = new AdapterData(R.drawable.punto,
                        tc.getString(tc.getColumnIndex("CD_ITEM")),
                        tc.getString(tc.getColumnIndex("DESCRIPCION_ITEM")));
                DataItem.add(AdData);
            }
            // moveToNext returns false after the last row, which ends the loop. An empty result
            // never enters the loop because moveToFirst already returned false.
            ok = tc.moveToNext();
        }
        tc.close();


        ListItems = (ListView) findViewById(R.id.listitems);

        mSearchView = (SearchView) findViewById(R.id.searchItem);

        final ItemsAdapter adapter = new ItemsAdapter(this, R.layout.listview_row_items, DataItem);
        ListItems.setAdapter(adapter);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Submit needs an exact code match within DataItem before filtering. A code with no
            // exact match shows the toast and leaves the filter as it was while typing.
            public boolean onQueryTextSubmit(String query) {
                // buscamos el codigo del item en la lista
                boolean found = false;
                for (AdapterData item : DataItem) {
                    if (item.CD_ITEM != null && item.CD_ITEM.equals(query)) {
                        found = true;
                        break;
                    }
                }
                if (found) {

                    adapter.getFilter().filter(query);

                } else {
                    Toast.makeText(ItemsActivity.this, "No Match found", Toast.LENGTH_LONG).show();
                }
                // Returning false lets the SearchView carry on with its default handling.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                // Refilters on every keystroke. ArrayAdapter's filter compares against toString(),
                // which AdapterData returns as CD_ITEM, so matching is on the code and not the
                // description.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        ListItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();

                // getItem reads the adapter's current, possibly filtered list, so the position
                // matches the row the user sees rather than DataItem.
                result.putExtra("CD_ITEM", adapter.getItem(position).CD_ITEM.toString());
                result.putExtra("DESCRIPCION_ITEM", adapter.getItem(position).DESCRIPCION_ITEM.toString());

                setResult(Activity.RESULT_OK, result);
                finish();

                return;
            }
        });
    }

    /**
     * Row model whose toString returns CD_ITEM, the text the adapter's filter matches on.
     */
    public class AdapterData{
        public int ICON;
        public String CD_ITEM;
        public String DESCRIPCION_ITEM;

        public AdapterData() {
        }
        public AdapterData(int ICON, String CD_ITEM, String DESC_ITEM) {
            this.ICON = ICON;
            this.CD_ITEM = CD_ITEM;
            this.DESCRIPCION_ITEM = DESC_ITEM;
        }

        @Override
        public String toString() {
            return CD_ITEM;
        }
    }

    /**
     * Keeps the full list in mydata, but getView reads through getItem so that filtered results
     * draw correctly.
     */
    public class ItemsAdapter extends ArrayAdapter<AdapterData> {
        ArrayList<AdapterData> mydata = new ArrayList<AdapterData>();
        Context Mycontext;
        int MylayoutResourceId;

        public ItemsAdapter(Context context, int layoutResourceId, ArrayList<AdapterData> data) {
            super(context, layoutResourceId, data);
            this.Mycontext = context;
            this.MylayoutResourceId = layoutResourceId;
            this.mydata = data;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ItemsHolder holder = null;
            if (row == null) {
                // The cast needs Mycontext to be an Activity; the activity passes itself.
                LayoutInflater inflater = ((Activity) Mycontext).getLayoutInflater();
                row = inflater.inflate(MylayoutResourceId, parent, false);
                holder = new ItemsHolder();
                holder.IMAGEN_ITEM=(ImageView)row.findViewById(R.id.IMAGEN_ITEM1);
                holder.CD_ITEM=(TextView)row.findViewById(R.id.CD_ITEM1);
                holder.DESCRIPCION_ITEM=(TextView)row.findViewById(R.id.DESC_ITEM1);
                row.setTag(holder);
            }
            else{
                holder=(ItemsHolder)row.getTag();
            }
            // se toma el elemento de la lista filtrada
            AdapterData AdData= getItem(position);
            holder.CD_ITEM.setText(AdData.CD_ITEM);
            holder.DESCRIPCION_ITEM.setText(AdData.DESCRIPCION_ITEM);
            holder.IMAGEN_ITEM.setImageResource(AdData.ICON);
            return row;
        }
        public class ItemsHolder{
            ImageView IMAGEN_ITEM;
            TextView CD_ITEM;
            TextView DESCRIPCION_ITEM;
        }
    }

    /**
     * Returns true with no items inflated or added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
    // enviamos el resultado cancelado
        super.onBackPressed();
        // Marks the result as cancelled with an empty intent, so the caller gets no item extras.
        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED, result);
        finish();
    }
}
