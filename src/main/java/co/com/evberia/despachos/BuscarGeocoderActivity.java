/*
 * Takes an address string from the "DIR" extra and geocodes it on a worker thread into at most ten
 * GeocoderData rows, which are appended to the list the adapter shows. Typing in the menu's search
 * view narrows that list through the adapter's filter. Tapping a row returns its postal code to
 * the caller and finishes. Back and the Up arrow first collapse an open search view and only then
 * leave the screen.
 */
package co.com.evberia.despachos;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.GeocoderAdapter;
import co.com.evberia.despachos.Adapters.GeocoderData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address passed in "DIR" (address and municipality joined by a comma) with the
 * platform Geocoder, lists the places found and returns the postal code of the chosen one as
 * "CD_POSTAL".
 */
public class BuscarGeocoderActivity extends AppCompatActivity implements GeocoderAdapter.OnGeocoderSelectedListener {

    /**
     * Assigned only in onCreate.
     */
    private RecyclerView recyclerView;
    /**
     * Assigned after the lookup thread has started. This is still in time: the thread touches the
     * adapter only inside runOnUiThread, which from a background thread posts to the main queue,
     * so it runs after onCreate has returned.
     */
    private GeocoderAdapter mAdapter;
    private SearchView searchView;
    /**
     * Stays "" when the intent carries no extras. It is the text passed to the geocoder and is
     * also shown in the failure toast.
     */
    String DIR = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_geocoder);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la Dirección");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("Buscar Código Postal");

        Intent bundle = getIntent();
        Bundle bd = bundle.getExtras();
        if (bd != null) {
            DIR = bd.getString("DIR");
        }

        // The one list shared by the adapter and the lookup. It is changed only inside the
        // runOnUiThread block, so the adapter never sees it change off the main thread.
        final ArrayList<GeocoderData> DataGeocoder = new ArrayList<GeocoderData>();
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The lookup goes over the network, so it runs off the main thread and the list fills in
        // when the answer comes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results are gathered in a local list on the worker thread and handed over in a
                // single addAll, so DataGeocoder itself is never touched here.
                final ArrayList<GeocoderData> found = new ArrayList<GeocoderData>();
                try {
                    // Asks for at most 10 matches. Fewer, or none, can come back.
                    List<Address> addresses = geocoder.getFromLocationName(DIR, 10);
                    // A null answer is treated like no matches: the loop adds nothing and the
                    // screen ends up with an empty list and no message.
                    if (addresses == null) addresses = new ArrayList<Address>();
                    for (Address address : addresses) {
                        // Every match gets the same icon. Latitude and longitude are read only
                        // when hasLatitude or hasLongitude is true, because the Address getters
                        // throw when the value was never set; otherwise the row gets null.
                        found.add(new GeocoderData(R.drawable.eye_yes,
                                address.getAddressLine(0),
                                address.getAdminArea(),
                                address.getCountryCode(),
                                address.getCountryName(),
                                address.getFeatureName(),
                                address.getLocality(),
                                address.getPostalCode(),
                                address.getPremises(),
                                address.getSubAdminArea(),
                                address.getSubLocality(),
                                address.getThoroughfare(),
                                address.getSubThoroughfare(),
                                address.hasLatitude() ? address.getLatitude() : null,
                                address.hasLongitude() ? address.getLongitude() : null));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appending and then notifying the whole data set redraws every row. A
                            // search typed before the answer arrives is not reapplied to the new
                            // rows.
                            DataGeocoder.addAll(found);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (IOException e) {
                    // Only IOException, a failed network or service call, is caught. It is logged
                    // under the "Geocoder" tag and the list stays empty.
                    Log.e("Geocoder", e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because a Toast needs a looper thread to be
                            // shown.
                            Toast.makeText(BuscarGeocoderActivity.this, "No se pudo consultar la dirección " + DIR, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new GeocoderAdapter(this, DataGeocoder, this);

        whiteNotificationBar(recyclerView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets up the search view that filters the list
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_bucar_ruta, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_searchxx).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search view take the full width of the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Submit and every keystroke pass the same query to the adapter's filter, so the list
        // follows the text as it is typed.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                mAdapter.getFilter().filter(query);
                // Returning false leaves the SearchView to carry out its default submit handling
                // after the filter has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                mAdapter.getFilter().filter(query);
                return false;
            }
        });
        // true makes the inflated menu appear.
        return true;
    }

    /**
     * If the SearchView is active, close it on back press
     */
    @Override
    public void onBackPressed() {
        // A non-iconified search view is expanded. The first back press only collapses it and a
        // second one leaves the screen.
        if(!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing Up through onBackPressed gives the toolbar arrow the same collapse-first
        // behaviour.
        onBackPressed();
        return true;
    }

    /**
     * On geocoder item clicked from select listener
     */
    @Override
    public void OnGeocoderSelected(GeocoderData geocoder) {
        // ContactGuiaFragment reads the postal code back under CD_POSTAL.
        Intent result = new Intent();
        // The value is null when the chosen Address has no postal code.
        result.putExtra("CD_POSTAL", geocoder.getPOSTAL_CODE());
        setResult(RESULT_OK, result);
        // Finishing returns control and the result to the activity that started this screen.
        finish();
    }

    // change status bar color
    private void whiteNotificationBar(View view) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor need API 23 and 21. OR-ing into
        // the current flags keeps any that are already set, and the light-bar flag draws dark
        // icons on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }
}
