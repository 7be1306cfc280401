/*
 * Shows a bottom sheet with up to two text actions. The callback and the mode flags are fixed by
 * the constructor, and onViewCreated uses them to choose which rows show and what they read. A tap
 * reports an action string to the callback and then dismisses the sheet. The two branches are
 * notification mode and the other mode, where strType picks the block label. Without a callback
 * the sheet closes at onCreate, before any row can be tapped.
 */
package com.peldavex.asha.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.R;
import com.peldavex.asha.payment.Interface.defaultorRemoveCallBack;

public class NotificationBottomsheet extends BottomSheetDialogFragment {
    /**
     * Receives the action strings; it is null only after the no-argument constructor.
     */
    defaultorRemoveCallBack objDefaultorRemoveCallBack;
    static AppCompatTextView txtRemove, txtTurnOff;
    String strType = "";
    /**
     * -1 and every value except 1 are handled like 0, so the labels read turn on or unmute.
     */
    int muteOrUnMute = -1;
    Boolean isFromNotification = false, BlockedbyUser = false;

    /**
     * For the system's re-creation (rotation, process restore), which leaves the callback null.
     */
    public NotificationBottomsheet() {
    }

    /**
     * strType and isFromNotification must be non-null, because onViewCreated calls equals on
     * strType and unboxes isFromNotification.
     */
    public NotificationBottomsheet(defaultorRemoveCallBack objDefaultorRemoveCallBack,
                                   String strType, Boolean BlockedbyUser,
                                   int muteOrUnMute,
                                   Boolean isFromNotification) {
        this.objDefaultorRemoveCallBack = objDefaultorRemoveCallBack;
        this.strType = strType;
        this.muteOrUnMute = muteOrUnMute;
        this.isFromNotification = isFromNotification;
        this.BlockedbyUser = BlockedbyUser;

        // The theme is set here, before onCreate runs, so the dialog is built with the
        // bottom-sheet theme.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its callback: nothing could take the taps.
        if (objDefaultorRemoveCallBack == null)
            dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        View view = inflater.inflate(R.layout.fragment_notification_bottomsheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        txtRemove = view.findViewById(R.id.txtRemove);
        txtTurnOff = view.findViewById(R.id.txtTurnOff);
        // In notification mode the first row reports remove; in the other mode the same row
        // reports turnOFF and is labelled mute or unmute.
        txtRemove.setOnClickListener(v -> {
            if (isFromNotification) {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("remove");
            } else {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("turnOFF");
            }

            // getDialog() is null when the fragment has no dialog, so the dismiss call is guarded.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });
        // The other mode always reports blockuser, whichever block or unblock label is shown, so
        // the callback has to decide which action applies.
        txtTurnOff.setOnClickListener(v -> {
            if (isFromNotification) {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("turnOFF");

            } else {
                objDefaultorRemoveCallBack.fromRemoveOrDefault("blockuser");

            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        });
        View line3 = view.findViewById(R.id.line3);
        // The second row and its divider start hidden and are shown only by the branches below; a
        // notification strType other than pad or chatMessage leaves them hidden.
        line3.setVisibility(View.GONE);
        txtTurnOff.setVisibility(View.GONE);
        if (isFromNotification) {
            if (strType.equals("pad")) {
                // 1 means notifications are currently on, so the row offers to turn them off.
                if (muteOrUnMute == 1)
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.turn_off_notifications_about_this_post));
                else
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.turn_on_notifications_about_this_post));


                line3.setVisibility(View.VISIBLE);
                txtTurnOff.setVisibility(View.VISIBLE);
            } else if (strType.equals("chatMessage")) {
                line3.setVisibility(View.VISIBLE);
                txtTurnOff.setVisibility(View.VISIBLE);
                if (muteOrUnMute == 1)
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.mute_notification_cinversation));
                else
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.unmute_notification_cinversation));

            }

        } else {

            // With strType "0" the row appears only when BlockedbyUser is true, and then it reads
            // unblock.
            if (strType.equals("0")) {
                if (BlockedbyUser) {
                    line3.setVisibility(View.VISIBLE);
                    txtTurnOff.setVisibility(View.VISIBLE);
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.unblockUser));
                } else {
                    line3.setVisibility(View.GONE);
                    txtTurnOff.setVisibility(View.GONE);
                }
            } else {
                // strType "1" reads block, and every other value, for example "2", reads unblock.
                line3.setVisibility(View.VISIBLE);
                txtTurnOff.setVisibility(View.VISIBLE);
                if (strType.equals("1")) {

                    txtTurnOff.setText(getActivity().getResources().getString(R.string.blockUser));
                } else {
                    txtTurnOff.setText(getActivity().getResources().getString(R.string.unblockUser));
                }
            }
            // For example, muteOrUnMute 0 labels the first row unmute, yet tapping it still
            // reports turnOFF.
            if (muteOrUnMute == 1)
                txtRemove.setText(getActivity().getResources().getString(R.string.mute_notification_cinversation));
            else
                txtRemove.setText(getActivity().getResources().getString(R.string.unmute_notification_cinversation));

        }

    }

}
