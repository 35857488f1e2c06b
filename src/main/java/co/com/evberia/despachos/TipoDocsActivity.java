/*
 * Screen that lists the distinct document types found in the local ITEMS table and returns the one
 * the user taps to the activity that started it. onCreate copies the types through DataBaseManager
 * into a list of AdapterData, and DocsAdapter draws each as an icon next to its text. A tap
 * returns RESULT_OK with the type under the extra "TIPO_DOCUMENTO". Going back returns
 * RESULT_CANCELED with no extra.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class TipoDocsActivity extends AppCompatActivity {

    ListView     ListTipo;
    DataBaseManager manager;

    private Cursor tc;

    /**
     * Row model holding an icon resource id and the document type. toString gives the type, so
     * anything showing the object as text shows the type.
     */
    public class AdapterData {
        public int ICON;
        public String TIPO_DOCUMENTO;

        public AdapterData() {
            super();
        }

        public AdapterData(int ICON, String TIPO_DOCUMENTO) {
            super();
            this.ICON = ICON;
            this.TIPO_DOCUMENTO = TIPO_DOCUMENTO;
        };
        @Override
        public String toString() {
            return TIPO_DOCUMENTO;
        }
    };


    public class DocsAdapter extends ArrayAdapter<AdapterData> {

        Context Mycontext;
        int MylayoutResourceId;
        ArrayList<AdapterData> mydata = new ArrayList<AdapterData>();

        public DocsAdapter(Context context, int layoutResourceId, ArrayList<AdapterData> data) {
            super(context, layoutResourceId, data);
            MylayoutResourceId = layoutResourceId;
            Mycontext= context;
            mydata = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            DocsHolder holder = null;
            // A new row is inflated and its views looked up only when no recycled view is offered.
            // The holder stored as the row's tag spares findViewById on reused rows.
            if (row == null) {
                // The cast requires the adapter to be built with an Activity as its context, as
                // onCreate does.
                LayoutInflater inflater = ((Activity)Mycontext).getLayoutInflater();
                row = inflater.inflate(MylayoutResourceId,parent,false);

                holder = new DocsHolder();
                holder.IMAGEN_ITEM = (ImageView)row.findViewById(R.id.IMAGEN_ITEM2);
                holder.TIPO_DOCUMENTO = (TextView)row.findViewById(R.id.TIPO_DOCUMENTO);

                row.setTag(holder);
            }else {

                holder = (DocsHolder)row.getTag();
            }

            // Both views are set on every call, so a reused row keeps no icon or text from an
            // earlier position.
            AdapterData AdData = mydata.get(position);

            holder.IMAGEN_ITEM.setImageResource(AdData.ICON);
            holder.TIPO_DOCUMENTO.setText(AdData.TIPO_DOCUMENTO);

            return row;
        }
        public class DocsHolder{
            ImageView IMAGEN_ITEM;
            TextView TIPO_DOCUMENTO;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_docs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Tipo Documentos");

        manager = new DataBaseManager(this);

        ArrayList<AdapterData> DataDocs = new ArrayList<AdapterData>();
        // LIKE '__' matches only values exactly two characters long, and DISTINCT lists each type
        // once.
        String sql = "SELECT DISTINCT TIPO_DOCUMENTO FROM ITEMS WHERE TIPO_DOCUMENTO LIKE '__';";
        tc = manager.executeRawSql(sql);

        // moveToFirst returns false on an empty result, which leaves the list empty. The cursor is
        // closed once all rows are copied.
        boolean   ok = tc.moveToFirst();
        while (ok){
            // Every row gets the same icon; only the text differs.
            DataDocs.add(new AdapterData(R.drawable.punto,tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"))));
            ok = tc.moveToNext();
        }
        tc.close();

        ListTipo = (ListView) findViewById(R.id.listdocs);
        DocsAdapter adapter  = new DocsAdapter(this,R.layout.listview_row_docs,DataDocs);
        ListTipo.setAdapter(adapter);
        ListTipo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent result = new Intent();
                // DataDocs is the same list the adapter shows, so the clicked position indexes it
                // directly.
                result.putExtra("TIPO_DOCUMENTO",DataDocs.get(position).TIPO_DOCUMENTO.toString());
                setResult(Activity.RESULT_OK,result);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so no option items appear.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent result = new Intent();
        setResult(Activity.RESULT_CANCELED,result);
        finish();
    }


}
