/*
 * Builds the Pads screen: a ViewPager of six tab fragments (ALL, DEALS, EVENTS, NEWS, SOCIAL, FOR
 * SALE) with search, add-post and favorites buttons above it. onCreateView inflates the layout,
 * fills the pager through setupViewpager and routes the buttons to onClick. onClick reads the
 * current page index and passes it to the screen it launches as tab_position. Two layout observers
 * compare the visible window frame with the root height to guess whether the soft keyboard is
 * open, and hide or show the bottom favorite layout and the comments layout. When an add-post
 * screen returns fromTag add_pad, onActivityResult rebuilds the pager.
 */
package com.peldavex.asha.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldavex.asha.BaseFragment.adapters.AllDealsEventsTabAdapter;
import com.peldavex.asha.R;
import com.peldavex.asha.Search.searchMainPage;
import com.peldavex.asha.addfeed.AddFeedPostActivity;
import com.peldavex.asha.addfeed.addfeedseven.AddFeedActivities;
import com.peldavex.asha.baseActivity.FeedActivity;
import com.peldavex.asha.commonclass.Commonclass;
import com.peldavex.asha.dealsFragments.ALLPads;
import com.peldavex.asha.dealsFragments.DealsPads;
import com.peldavex.asha.dealsFragments.EventsPads;
import com.peldavex.asha.dealsFragments.ForSale;
import com.peldavex.asha.dealsFragments.NewsPads;
import com.peldavex.asha.dealsFragments.SocialPads;
import com.peldavex.asha.favorites.FavoritesActivity;
import com.peldavex.asha.login.pojo.UserDetail;

import java.util.Objects;

/**
 * Pads page (tab adapter and view pager)
 */
public class PadsFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {

    /**
     * Package-private and read by hideFavoriteButton and showFavoriteButton, so those two can only
     * be called after onCreateView has assigned it.
     */
    AppCompatImageView imgFavorite;
    private AllDealsEventsTabAdapter allDealsEventsTabAdapter;
    private ViewPager viewPager;
    private FeedActivity feedActivity;
    /**
     * Holds the pager index captured at the start of onClick, for example 2 while the EVENTS tab
     * is shown.
     */
    private int selectedPad;
    /**
     * Each flag blocks a second launch of its screen until onResume clears it again, which is when
     * control comes back to this fragment.
     */
    private Boolean isaddpadClicked = false, isFavBtnClicked = false;
    /**
     * One ALLPads instance is kept in a field, so every call to setupViewpager puts this same
     * object into the ALL slot, while the other five tabs get new instances each time.
     */
    private Fragment allpads = new ALLPads();
    private Commonclass objCommon;
    private AppCompatTextView search_view;
    private ConstraintLayout lyt_favorite, lyt_comments, lyt_search_people;
    /**
     * Uptime of the last tap, including ignored taps. It starts at 0, so the first tap passes as
     * soon as device uptime exceeds one second.
     */
    private long mLastClickTime;
    /**
     * Stored so onDestroyView can hand it back for removal and null it before a new view is built.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyPadListener;
    private static final long MIN_CLICK_INTERVAL = 1000;    // 1 second

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as allpads and the click
        // flags keep their values while the view is rebuilt.
        setRetainInstance(true);
    }

    /**
     * Adds a global-layout listener that only hides the comments layout when the keyboard looks
     * closed. It never shows that layout.
     */
    private void keyPadStatus(View activityRootView) {
        activityRootView.getViewTreeObserver().
                addOnGlobalLayoutListener(keyPadListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = activityRootView.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // Example: with a 2000 px root, r.bottom 1900 gives 100, which is not
                        // above 300, so the keyboard counts as closed. r.bottom 1200 gives 800, so
                        // nothing is changed.
                        if (!(keypadHeight > screenHeight * 0.15)) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is closed
                            lyt_comments.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_deals_events, container, false);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the visible frame
        // changes and both keyboard checks below can detect it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        viewPager = view.findViewById(R.id.all_deals_events_vp);
        AppCompatImageView imgAddNewPad = view.findViewById(R.id.img_add_new_pad);
        imgFavorite = view.findViewById(R.id.img_favorite);
        lyt_favorite=view.findViewById(R.id.Id_bottom_lyt);
        lyt_comments = view.findViewById(R.id.write_comments_lyt1);
        // The comments layout starts hidden, and the keyPadStatus listener only ever hides it
        // again.
        lyt_comments.setVisibility(View.GONE);

        objCommon = new Commonclass(getActivity());
        search_view=view.findViewById(R.id.txt_search_people);
        lyt_search_people=view.findViewById(R.id.Id_search_people);

        // Must run before any tap is handled, because onClick reads viewPager.getCurrentItem().
        setupViewpager(viewPager);

        shouldDisplayHomeUp();

        search_view.setOnClickListener(this);
        lyt_search_people.setOnClickListener(this);
        imgAddNewPad.setOnClickListener(this);
        imgFavorite.setOnClickListener(this);

        // Uses the height of the visible frame (bottom minus top), not just its bottom edge, and a
        // fixed 500 px limit instead of a ratio.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                int screenHeight = v.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // Example: root 2000, frame top 60 and bottom 1940 gives 2000 - 1880 = 120, so the
                // favorite bar is shown. If the frame bottom moves to 1100, the result is 2000 -
                // 1040 = 960, which is over 500, so the bar is hidden.
                if (keypadHeight > 500) {
                    // keyboard is opened
                    Log.d("KeyBoard_Test", "key open in PadFragment");
                    lyt_favorite.setVisibility(View.GONE);
                } else {
                    // keyboard is closed
                    Log.d("KeyBoard_Test", "key close in PadFragment");
                    if(lyt_favorite!=null){
                        lyt_favorite.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        keyPadStatus(view);

        return view;
    }

    /**
     * Tab adapter set
     *
     * @param viewPager viewpager
     */
    private void setupViewpager(ViewPager viewPager) {
        // The adapter is only replaced while the fragment is attached. addFrag below uses whatever
        // allDealsEventsTabAdapter holds at that point.
        if (getActivity() != null) {
            allDealsEventsTabAdapter = new AllDealsEventsTabAdapter(getChildFragmentManager());
        }

        // The order of addFrag calls sets the page index, so ALL is 0 and FOR SALE is 5. That
        // index is what reaches other screens as tab_position.
        allDealsEventsTabAdapter.addFrag(allpads, "ALL");
        allDealsEventsTabAdapter.addFrag(new DealsPads(), "DEALS");
        allDealsEventsTabAdapter.addFrag(new EventsPads(), "EVENTS");
        allDealsEventsTabAdapter.addFrag(new NewsPads(), "NEWS");
        allDealsEventsTabAdapter.addFrag(new SocialPads(), "SOCIAL");
        allDealsEventsTabAdapter.addFrag(new ForSale(), "FOR SALE");
        // Keeps one page on each side of the current one alive, and the rest of the six tabs are
        // destroyed and rebuilt as the user swipes.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(allDealsEventsTabAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when control returns from a screen started by onClick, so both buttons work again.
        isFavBtnClicked = isaddpadClicked = false;

    }

    @Override
    public void onDestroyView() {
        // Nulling the reference lets the next onCreateView register a fresh listener through
        // keyPadStatus on the new view.
        if (keyPadListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyPadListener);
            keyPadListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    /**
     * Back functionality
     */
    private void shouldDisplayHomeUp() {

        //Enable Up button only  if there are entries in the back stack
        boolean canback = getChildFragmentManager().getBackStackEntryCount() > 0;
        // getActionBar() is the platform action bar. When it is null, the Up state is left
        // untouched.
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(canback);
        }
    }

    @Override
    public void onClick(View view) {

        // Any tap that comes 1000 ms or less after the previous tap is dropped. Because the time
        // is stored before the check, a series of quick taps is ignored until a full second passes
        // with no tap.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        // Read before the switch so every branch passes the tab the user is looking at.
        selectedPad = viewPager.getCurrentItem();
        switch (view.getId()) {

            case R.id.txt_search_people:
            case R.id.Id_search_people:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), searchMainPage.class);
                    getActivity().startActivity(intent);
                }
                break;

            /**
             * Add new post button
             */
            case R.id.img_add_new_pad:

                if (!isaddpadClicked) {

                    // Set before the login and user checks, so it stays true until onResume even
                    // when no screen ends up being started.
                    isaddpadClicked = true;

                    if (objCommon.isLogin()) {
                        //It checks the saved shared preference for user.

                        if (objCommon != null && objCommon.objSharedPref != null && objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail") != null) {


                            Gson gson = new Gson();
                            // The stored user_detail string is parsed with Gson to read the user
                            // type. Nothing is launched if data, user or userType is missing.
                            UserDetail userDetail = gson.fromJson(objCommon.objSharedPref.getSavedSharedPrefenceString("user_detail"), new TypeToken<UserDetail>() {
                            }.getType());
                            if (userDetail.getData() != null && userDetail.getData().getUser() != null && userDetail.getData().getUser().getUserType() != null) {
                                // Users with type golfer get the plain post screen, started
                                // without a request code, so onActivityResult never sees that
                                // result.
                                if (userDetail.getData().getUser().getUserType().equals("golfer")) {
                                    startActivity(new Intent(getActivity(), AddFeedPostActivity.class));
                                } else {
                                    Intent intent = new Intent(getContext(), AddFeedActivities.class);
                                    // selectedPad is taken from the pager in onClick, so the current tab is sent.
                                    intent.putExtra("tab_position", selectedPad);
                                    // Request code 21 is the value onActivityResult checks before
                                    // rebuilding the pager.
                                    startActivityForResult(intent, 21);
                                }
                            }
                        }
                    } else {
                        //Not logged in

                        Intent intent = new Intent(getContext(), AddFeedPostActivity.class);
                        // Users who are not logged in also get AddFeedPostActivity, but here it is
                        // started for a result with the current tab.
                        intent.putExtra("tab_position", selectedPad);
                        startActivityForResult(intent, 21);

                    }
                }
                break;

            /**
             * Fav button
             */
            case R.id.img_favorite:

                // The favorites screen receives the current tab index and is started without a
                // request code.
                if (!isFavBtnClicked) {

                    isFavBtnClicked = true;

                    Intent intent = new Intent(getContext(), FavoritesActivity.class);
                    intent.putExtra("tab_position", selectedPad);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from code 21 that carries fromTag equal to add_pad rebuilds the
        // pager. Every other result is ignored.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            if(data!=null && data.getExtras()!=null){
                if(data.getExtras().getString("fromTag")!=null) {
                    if(Objects.requireNonNull(data.getExtras().getString("fromTag")).equals("add_pad")) {
                        if (viewPager != null) {
                            // A new adapter is built, so every tab except the retained ALLPads
                            // instance is recreated after a post is added.
                            setupViewpager(viewPager);
                        }
                    }
                }
            }

        }
    }

    /**
     * The check on visibility makes repeated calls no-ops once the button is GONE.
     */
    public void hideFavoriteButton(){
        Log.d("BUTTON_HIDE_TEST", "in pad's hideFavoriteButton()");
        if(imgFavorite.getVisibility() == View.VISIBLE){
            imgFavorite.setVisibility(View.GONE);
        }
    }

    /**
     * Only a GONE button is made visible again, so a button that is INVISIBLE stays as it is.
     */
    public void showFavoriteButton(){
        if(imgFavorite.getVisibility() == View.GONE){
            imgFavorite.setVisibility(View.VISIBLE);
        }
    }
}
