/*
 * Builds a load-sheet form. Origin branch, origin municipality and today's date are pre-filled
 * from Global, and the destination, vehicle, driver and guides are picked in other search
 * activities. Each picker is launched through its own ActivityResultLauncher, whose callback
 * copies the returned extras into the matching fields. Guides are added to the shared DataGuias
 * list, which backs a RecyclerView. A swipe in either direction removes an entry. When the adapter
 * reports a selected guide, its details become this activity's OK result.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.com.evberia.despachos.Adapters.FindGuiaAdapter;
import co.com.evberia.despachos.Adapters.FindGuiaData;
import co.com.evberia.despachos.Adapters.ItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;

public class PlanillaCargaActivity extends AppCompatActivity implements FindGuiaAdapter.OnFindGuiaSelectedListener  {

    Button btnSuc, btnMunDest, btSearchMovil, btSearchConduct, btSearchGuia;
    EditText edCdMunDest, edNombreMunDest, edCdMunOrig, edNombreMunOrig, edSucDest, edDescSucDest, edSucOrig, edDescSucOrig, edIdConductor, ednombreCond, edPlaca, edFecha;
    Spinner edTpTrans;
    DataBaseManager manager;
    /**
     * Backing list for the RecyclerView. Guide results append to it, swipes remove from it, and
     * duplicates by NO_REMESA are kept out.
     */
    final ArrayList<FindGuiaData> DataGuias = new ArrayList<>();
    private FindGuiaAdapter mAdapter;
    private RecyclerView recyclerView;
    private SearchView searchView;

    ArrayAdapter<String> ListTipoTransAdapter;


    //Los varios tipos de reques a otras actvitis
    ActivityResultLauncher<Intent> launchMunicpDest = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    String CD_MUNICIPIO = data.getStringExtra("CD_MUNICIPIO");
                    String NOMBRE_MUNICIPIO = data.getStringExtra("NOMBRE_MUNICIPIO");
                    edCdMunDest.setText(CD_MUNICIPIO);
                    edNombreMunDest.setText(NOMBRE_MUNICIPIO);
                }
            }
        }
    });
    /**
     * A branch result also overwrites the destination municipality fields, so picking a branch
     * replaces any municipality chosen earlier.
     */
    ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    String CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                    String DESC_SUCURSAL = data.getStringExtra("DESC_SUCURSAL");
                    String CD_MUNICIPIO = data.getStringExtra("CD_MUNICIPIO");
                    String NOMBRE_MUNICIPIO = data.getStringExtra("NOMBRE_MUNICIPIO");
                    edSucDest.setText(CD_SUCURSAL);
                    edDescSucDest.setText(DESC_SUCURSAL);
                    edCdMunDest.setText(CD_MUNICIPIO);
                    edNombreMunDest.setText(NOMBRE_MUNICIPIO);
                }
            }
        }
    });

    ActivityResultLauncher<Intent> launchVehiculos = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    String PLACA = data.getStringExtra("PLACA");
                    // A missing ID_CONDUCTOR extra reads as 0. A vehicle result fills both the
                    // plate and its driver, replacing any driver picked separately.
                    Double ID_CONDUCTOR = data.getDoubleExtra("ID_CONDUCTOR", 0);
                    String NOMBRE_CONDUCTOR = data.getStringExtra("NOMBRE_CONDUCTOR");
                    edPlaca.setText(PLACA);
                    // The format pattern has only integer digit placeholders and no decimal part,
                    // so the double ID is shown without a fractional section.
                    edIdConductor.setText(Global.FormatNumber("###########", ID_CONDUCTOR));
                    ednombreCond.setText(NOMBRE_CONDUCTOR);
                }
            }
        }
    });

    ActivityResultLauncher<Intent> launchConductor = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    // The third-party search returns its own keys, IDENTIDAD and RAZON_SOCIAL,
                    // rather than the vehicle result's driver keys.
                    Double ID_CONDUCTOR = data.getDoubleExtra("IDENTIDAD", 0);
                    String NOMBRE_CONDUCTOR = data.getStringExtra("RAZON_SOCIAL");
                    edIdConductor.setText(Global.FormatNumber("###########", ID_CONDUCTOR));
                    ednombreCond.setText(NOMBRE_CONDUCTOR);
                }
            }
        }
    });

    ActivityResultLauncher<Intent> launchGuias = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // There are no request codes
                Intent data = result.getData();
                if (data != null) {
                    FindGuiaData guia = data.getParcelableExtra("GUIA");
                    Boolean ok = false;
                    //Chequear para no repetir
                    for (int j=0; j<DataGuias.size(); j++) {
                        if(DataGuias.get(j).getNO_REMESA().equals(guia.getNO_REMESA())) {
                            ok = true;
                        }
                    }
                    if(!ok) {
                        // Stores a new entry built from the returned guide's fields with a fixed
                        // gallery icon, rather than the parcelled object itself.
                        DataGuias.add(new FindGuiaData(R.drawable.ic_menu_gallery, guia.getNO_REMESA(), guia.getFECHA(), guia.getCD_SUCURSAL(), guia.getCD_ORIGEN(), guia.getCIUDAD_ORIGEN(),
                                guia.getCD_DESTINO(), guia.getCIUDAD_DESTINO(), guia.getNIT_DESTINATARIO(), guia.getNOMBRE_DESTINATARIO(), guia.getDIRECCION_DESTINATARIO(), guia.getTELEFONOS_DESTINATARIO(), guia.getTOTAL()));
                        // Signals a whole-list change, because the entry is appended at the end.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planilla_carga);
        manager = new DataBaseManager(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Seleccione la Guia");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        btnSuc = (Button) findViewById(R.id.btnSucDest);
        btnMunDest = (Button) findViewById(R.id.btnMunDest);
        btSearchMovil = (Button) findViewById(R.id.btnPlaca);
        btSearchConduct = (Button) findViewById(R.id.btnsearchCond);
        btSearchGuia = (Button) findViewById(R.id.btnSearchGuias);
        edFecha = (EditText) findViewById(R.id.edDespFechaPl);
        edCdMunOrig = (EditText) findViewById(R.id.edCdMunOrig);
        edNombreMunOrig = (EditText) findViewById(R.id.edNombreMunOrig);
        edSucOrig = (EditText) findViewById(R.id.edSucPl);
        edDescSucOrig = (EditText) findViewById(R.id.edDescSucPl);
        edTpTrans = (Spinner) findViewById(R.id.rm_tipo_transporte);
        edSucDest = (EditText) findViewById(R.id.edCdSucDest);
        edDescSucDest = (EditText) findViewById(R.id.edNombreSucDest);
        edCdMunDest = (EditText) findViewById(R.id.edCdMunDest);
        edNombreMunDest = (EditText) findViewById(R.id.edNombreMunDest);
        edPlaca = (EditText) findViewById(R.id.edPlaca);
        edIdConductor = (EditText) findViewById(R.id.edIdCond);
        ednombreCond = (EditText) findViewById(R.id.ednombreCond);

        // The origin fields come from the session values in Global, not from user input.
        edCdMunOrig.setText(Global.CD_MUNICIPIO);
        edNombreMunOrig.setText(Global.NOMBRE_MUNICIPIO);

        //Tipo de Transporte
        ListTipoTransAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.list_tipodoc_transporte));
        ListTipoTransAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        edTpTrans.setAdapter(ListTipoTransAdapter);

        edSucOrig.setText(Global.CD_SUCURSAL);
        edDescSucOrig.setText(Global.DESC_SUCURSAL);
        // The date defaults to today in yyyy-MM-dd form.
        String formattedDate = Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        edFecha.setText(formattedDate);
        // With no key listener the date cannot be typed, so it changes only through the picker
        // below.
        edFecha.setKeyListener(null);

        //-----------------------------------------------------------------------------------------
        // listener de fecha
        edFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens only when the user's rights in Global.DERECHOS include
                // mnuFECHAROD; otherwise a tap does nothing.
                if(!Global.DERECHOS.contains(Global.mnuFECHAROD)) return;

                DatePickerDialog.OnDateSetListener mDateSet = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are zero-based, so month 0 and day 5 give "-01-05"
                        // after the year. Both parts are zero-padded to two digits.
                        String selectedDate = year + "-" + String.format("%02d",month + 1) + "-" + String.format("%02d",day);
                        edFecha.setText(selectedDate);
                    }
                };

                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(mDateSet);
                newFragmentDate.show(getSupportFragmentManager(), "datePicker");

            }
        });
        //-----------------------------------------------------------------------------------------

        // Buscar sucursal
        btnSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String CD_MUNICIPIO = edCdMunDest.getText().toString();
                // An empty destination municipality is sent as "%" rather than an empty string.
                if(CD_MUNICIPIO.length() <= 0) CD_MUNICIPIO = "%";
                Intent intent = new Intent(PlanillaCargaActivity.this, BuscarSucursalesActivity.class);
                intent.putExtra("CD_MUNICIPIO", CD_MUNICIPIO);
                launchSucs.launch(intent);
            }
        });

        // Buscar Municipio
        btnMunDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlanillaCargaActivity.this, BuscarMunicipiosActivity.class);
                // The municipality search starts from the origin municipality in Global, not from
                // the destination field.
                intent.putExtra("CD_MUNICIPIO", Global.CD_MUNICIPIO);
                launchMunicpDest.launch(intent);
            }
        });

        // Buscar Vehiculo
        btSearchMovil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanillaCargaActivity.this, BuscarVehiculosActivity.class);
                // "%" is passed as the service type for the vehicle search.
                intent.putExtra("TIPO_SERVICIO", "%");
                launchVehiculos.launch(intent);
            }
        });

        // Buscar Conductor
        btSearchConduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanillaCargaActivity.this, BuscarTercerosActivity.class);
                // Type "C" is passed to the third-party search used for picking the driver.
                intent.putExtra("TIPO", "C");
                launchConductor.launch(intent);
            }
        });
        // Buscar Guias
        btSearchGuia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanillaCargaActivity.this, BuscarGuiasActivity.class);
                // Searches guides from any origin branch and any remesa number, with the session's
                // branch as the destination branch.
                intent.putExtra("CD_SUCURSAL", "%");
                intent.putExtra("CD_SUCURSAL_DEST", Global.CD_SUCURSAL);
                intent.putExtra("NO_REMESA", "%");
                launchGuias.launch(intent);
            }



        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new FindGuiaAdapter(this, DataGuias, this);
        // Applied before the list is laid out. It only changes the status bar appearance.
        whiteNotificationBar(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemDecoration(this, LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // Zero drag flags disables reordering, and LEFT|RIGHT enables swipe-to-remove in both
        // directions. onMove returns false for the same reason.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The entry at the swiped row's adapter position is removed from the backing list,
                // and the adapter is then told about the removal.
                DataGuias.remove(viewHolder.getAbsoluteAdapterPosition());
                mAdapter.notifyItemRemoved(viewHolder.getAbsoluteAdapterPosition());

            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void OnFindGuiaSelected(FindGuiaData guia) {
        // The selected guide's number, date, cities, recipient and total are packed as the OK
        // result. setResult does not close the screen; the result is delivered whenever this
        // activity finishes.
        Intent result = new Intent();
        result.putExtra("NO_GUIA", guia.getNO_REMESA());
        result.putExtra("FECHA", guia.getFECHA());
        result.putExtra("ORIGEN", guia.getCIUDAD_ORIGEN());
        result.putExtra("DESTINO", guia.getCIUDAD_DESTINO());
        result.putExtra("DESTINATARIO", guia.getNOMBRE_DESTINATARIO());
        result.putExtra("TOTAL", guia.getTOTAL());
        setResult(Activity.RESULT_OK, result);
    }


    private void whiteNotificationBar(View view) {
        // The light-status-bar flag exists from API 23. It makes the status bar icons dark so they
        // stay visible on the white bar set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }


}
