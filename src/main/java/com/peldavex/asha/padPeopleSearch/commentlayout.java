package com.peldavex.asha.padPeopleSearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.peldavex.asha.R;

/**
 * Bottom sheet for writing a comment on a pad. Send hands the text to the host through
 * getCommentText and closes the sheet; the host checks and posts it.
 */
public class commentlayout extends BottomSheetDialogFragment {
    private getCommentText commentText;
    private Context context;

    /**
     * For the system's re-creation (rotation, process restore), which leaves the callback null.
     */
    public commentlayout() {
    }

    public commentlayout(getCommentText commentText, Context context) {
        this.commentText = commentText;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its callback: nothing could take the comment.
        if (commentText == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.commentlayout, container, false);
        AppCompatEditText edtComment = view.findViewById(R.id.Id_edt_comment);
        view.findViewById(R.id.Id_btn_send_comment).setOnClickListener(v -> {
            String text = edtComment.getText() != null ? edtComment.getText().toString().trim() : "";
            edtComment.setText("");
            dismiss();
            commentText.getString(text);
        });
        return view;
    }
}
