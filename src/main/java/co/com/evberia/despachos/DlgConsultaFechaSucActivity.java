/*
 * Dialog-style screen that collects a date range and a branch code (sucursal) and hands them back
 * to the caller as the extras DESDE, HASTA and CD_SUCURSAL with RESULT_OK. HASTA and CD_SUCURSAL
 * start from the caller's extras, or from today's date and Global.CD_SUCURSAL when no HASTA was
 * sent. Both date fields are read-only and are filled through DatePickerFragment as yyyy-MM-dd
 * text. Tapping the branch field opens BuscarSucursalesActivity through launchSucs, and its result
 * replaces the branch code. Leaving without the query button returns no extras.
 */
package co.com.evberia.despachos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

public class DlgConsultaFechaSucActivity extends AppCompatActivity {
    EditText edDesde, edHasta, edSuc;
    Button btQuery;
    /**
     * Holds the branch shown in edSuc; updated from the caller's extras, the global default or the
     * branch search result.
     */
    String CD_SUCURSAL = null;
    /**
     * Only the initial end date; later picks go straight into edHasta, not into this field.
     */
    String HASTA = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlg_consulta_fecha_suc);
        edDesde = (EditText) findViewById(R.id.edFechaDesde);
        edHasta = (EditText) findViewById(R.id.edFechaHasta);
        edSuc = (EditText) findViewById(R.id.edSucursalVta);
        btQuery = (Button) findViewById(R.id.btConsultarVta);
        setTitle("Consulta Fecha y Sucursal");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Get data via the key
        if (extras != null) {
            HASTA = extras.getString("HASTA");
            CD_SUCURSAL = extras.getString("CD_SUCURSAL");
        }
        // Defaults depend on HASTA alone: a caller that sends CD_SUCURSAL without HASTA has its
        // branch replaced by Global.CD_SUCURSAL, while one that sends HASTA without CD_SUCURSAL
        // leaves the branch null.
        if (HASTA==null) {
            HASTA = Global. SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd");
            CD_SUCURSAL = Global.CD_SUCURSAL;
        }
        edSuc.setText(CD_SUCURSAL);
        edSuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DlgConsultaFechaSucActivity.this, BuscarSucursalesActivity.class);
                // The search is seeded with the global branch, not with the code currently shown
                // in the field.
                intent.putExtra("CD_SUCURSAL", Global.CD_SUCURSAL);
                intent.putExtra("CD_MUNICIPIO", "%");
                launchSucs.launch(intent);
            }
        });

        // With no key listener the field cannot be typed into, so its text only changes through
        // the date picker; DESDE has no default and stays empty until a date is picked.
        edDesde.setKeyListener(null);
        edDesde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        String selectedDate = null;
                        // DatePicker months are zero-based, hence the +1; month index 0 and day 7
                        // become "-01-07", with %02d adding the leading zero.
                        selectedDate = String.valueOf(selectedYear)+"-"+String.format("%02d",(selectedMonth+1))+"-"+String.format("%02d",selectedDay);
                        edDesde.setText(selectedDate);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(),"datePicker");
            }
        });

        edHasta.setText(HASTA);
        // Same read-only rule as edDesde, but this field starts with HASTA.
        edHasta.setKeyListener(null);
        edHasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragmentDate = DatePickerFragment.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        String selectedDate = null;
                        selectedDate = String.valueOf(selectedYear)+"-"+String.format("%02d",(selectedMonth+1))+"-"+String.format("%02d",selectedDay);
                        edHasta.setText(selectedDate);
                    }
                });
                newFragmentDate.show(getSupportFragmentManager(),"datePicker");
            }
        });

        btQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Field texts are returned exactly as shown, with no check that DESDE is set or
                // that it comes before HASTA.
                intent.putExtra("DESDE", edDesde.getText().toString());
                intent.putExtra("HASTA", edHasta.getText().toString());
                intent.putExtra("CD_SUCURSAL", edSuc.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    final ActivityResultLauncher<Intent> launchSucs = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled search or a result without data leaves the branch field
                    // unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            CD_SUCURSAL = data.getStringExtra("CD_SUCURSAL");
                            edSuc.setText(CD_SUCURSAL);
                        }
                    }
                }
            });

}
