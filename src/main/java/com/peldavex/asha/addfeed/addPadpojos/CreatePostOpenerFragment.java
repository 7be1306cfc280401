/*
 * An invisible page that opens CreatePostActivity for a result when it is created or shown while
 * the static FeedActivity.isCreatePostOpenerClicked flag is set. A successful result moves the
 * host FeedActivity's bottom navigation to the course item.
 */
package com.peldavex.asha.addfeed.addPadpojos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldavex.asha.R;
import com.peldavex.asha.addfeed.CreatePostActivity;
import com.peldavex.asha.baseActivity.FeedActivity;

public class CreatePostOpenerFragment extends Fragment {
    /**
     * Request code that links the launch here to the check in onActivityResult. It is static and
     * not final, so any change to it affects both.
     */
    static int POST_ADD_REQUEST = 3;
    private boolean isMenuVisibiled = false;
    public CreatePostOpenerFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // No layout; this fragment only opens the post editor
            if (getActivity()!=null && FeedActivity.isCreatePostOpenerClicked) {
            Intent i = new Intent(getActivity(),CreatePostActivity.class);
            startActivityForResult(i,POST_ADD_REQUEST);
        }
        return null;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Visibility changes arrive separately from view creation, so the editor also opens when
        // the page is shown again without being recreated.
        if (menuVisible) {
            if (getActivity()!=null && FeedActivity.isCreatePostOpenerClicked) {
                Intent i = new Intent(getActivity(),CreatePostActivity.class);
                startActivityForResult(i,POST_ADD_REQUEST);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // A cancelled editor or a result for another request leaves navigation unchanged. The cast
        // requires the host to be a FeedActivity.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == POST_ADD_REQUEST)) {
            ((FeedActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_course);

        }
    }

}
