/*
 * Shows the platform date picker as a dialog fragment and passes the user's choice to a callback,
 * which must be set through newInstance or setListener before the dialog is created.
 */
package co.com.evberia.despachos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date dialog opened at today's date; the chosen date goes to the listener given to newInstance
 * (month zero based, as DatePickerDialog reports it).
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Must be called before the dialog is shown; a later call does not reach a dialog that is
     * already built.
     */
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.getInstance uses the device's default time zone, so the starting date is the
        // local date.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The listener is not saved with the state: a fragment recreated after a configuration
        // change has none, and picking a date then only closes the dialog.
        return new DatePickerDialog(requireActivity(), listener, year, month, day);
    }
}
