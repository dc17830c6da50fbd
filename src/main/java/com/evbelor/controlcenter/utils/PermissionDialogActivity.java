/*
 * Hosts a single non-cancelable dialog that explains one permission, chosen by the PERMISSION_TYPE
 * extra, and finishes the activity whenever the dialog is dismissed. onCreate reads the type and
 * passes it to showPermissionDialog. That method builds the message from string resources with the
 * permission name in bold, wires both buttons to dismiss, and sizes the dialog to 95% of the
 * visible width. Only type 2's grant button goes on to open the system accessibility settings; for
 * type 1 it just dismisses.
 */
package com.evbelor.controlcenter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evbelor.controlcenter.R;

public class PermissionDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stays 1 when the intent has no extras. If extras exist but lack the key, getInt returns
        // 0, which matches neither branch below.
        int type = 1;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            type = intent.getExtras().getInt("PERMISSION_TYPE");
        }
        showPermissionDialog(this, type);
    }


    private void showPermissionDialog(final Activity activity, final int type) {
        try {
            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            // Measures the visible area of this activity's window; its width is used to size the
            // dialog after the content is set.
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // For transparent background colour.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches cannot close the dialog, so the two buttons are the
            // only way out.
            dialog.setCancelable(false);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.permission_dialog, null);

            TextView permissionText = (TextView) dialogView.findViewById(R.id.tv_upgrade_account);
            String permissionName = "";
            String permissionInfo = "";
            // Any type other than 1 or 2 leaves both strings empty, giving an empty message and a
            // zero-length bold span.
            if (type == 1) {
                 permissionName = activity.getResources().getString
                        (R.string.device_admin_header);
                 permissionInfo = activity.getResources().getString
                        (R.string.msg_device_admin);
            }else if(type == 2){
                 permissionName = activity.getResources().getString
                        (R.string.usage_access);
                 permissionInfo = activity.getResources().getString
                        (R.string.usage_access_msg);
            }
            final String msg = permissionName + permissionInfo;
            // Index where the description begins. For example, a 12-character name makes
            // characters 0 to 11 bold.
            int start = permissionName.length();
            // The permission name is shown in bold in front of its description.
            Spannable spanRange = new SpannableString(msg);
            spanRange.setSpan(new StyleSpan(Typeface.BOLD), 0, start, 0);
            permissionText.setText(spanRange);
            TextView tvHeader = (TextView) dialogView.findViewById(R.id.tv_header);

            // The header and battery views are set visible here whatever the layout itself
            // declares.
            tvHeader.setVisibility(View.VISIBLE);

            final TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
            final TextView btnActivate = (TextView) dialogView.findViewById(R.id.btn_upgrade);
            TextView tvBatteryDrainRate = (TextView) dialogView.findViewById(R.id.tv_battery);
            // The grant label replaces the button's layout text for every type.
            btnActivate.setText(activity.getResources().getString(R.string.grant));
            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.buttons_layout);
            // Padding values are raw pixels: 20 left and right, 25 at the bottom, none on top.
            linearLayout.setPadding(20, 0, 20,
                    25);
            tvBatteryDrainRate.setVisibility(View.VISIBLE);
            // Every button path calls dismiss, so this listener is what ends the activity in each
            // case.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing triggers finish through the listener. The startActivity call
                    // below still runs, because finish only schedules the teardown.
                    dialog.dismiss();
                    if (type == 2) {
                        try {
                            // If no activity handles the accessibility settings action, the
                            // exception is swallowed and no toast appears.
                            Intent myIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(myIntent);
                            Toast.makeText(PermissionDialogActivity.this,"Turn on accessibility for Control Center IOS11  to use",Toast.LENGTH_SHORT).show();
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            });
            dialog.setContentView(dialogView);
            // For example, a visible frame 1080 pixels wide gives a dialog 1026 pixels wide; the
            // height follows the content.
            int width = (int) (0.95 * displayRectangle.width());
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        } catch (Exception ex ){
        }

    }

}
