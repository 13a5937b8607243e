/*
 * Base for media detail screens: it inflates a header with title, credits and poster fields, binds
 * a two-tab flipper with play, download and share buttons, and routes their clicks to the abstract
 * actions a subclass supplies. A subclass calls inflateHeader and bindTabViews before the helpers
 * that touch those views, and setHostActivity before anything reads hostActivity. selectedTab
 * starts at 1 for the right tab and is kept in step with the flipper and the two tab labels. The
 * show helpers switch between content, loading and retry layouts.
 */
package renterix.me.vms.player;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import jsonrpc.api.call.model.VideoModel;
import jsonrpc.api.util.UrlResolver;

import org.json.JSONException;
import org.json.JSONObject;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.AutoScaleTextView;

public abstract class MediaDetailController extends ActionBarController implements View.OnClickListener{
	// current selected tab
    protected int selectedTab = 1;
    
	// image display options
    protected DisplayImageOptions posterOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    
    // Main Content
    protected renterix.me.vms.ui.activity.PlayerControl hostActivity;
    protected LayoutInflater layoutInflater;
    
    /**
     * The inflater is taken from the activity once, so inflateHeader can reuse it.
     */
    public MediaDetailController(FragmentActivity fragmentActivity, Handler handler1){
    	super(fragmentActivity, handler1);
    	layoutInflater = LayoutInflater.from(activity);
    }
    
    public final void setHostActivity(renterix.me.vms.ui.activity.PlayerControl i){
    	hostActivity = i;
    }
    
    // Header Part
    protected View headerView, headerDivider, infoRow, summaryRow;
    protected TextView leftTabText, rightTabText;
    protected View tabContainer, playButton;
    protected ViewFlipper tabFlipper;
    protected ImageView posterImage;
    /**
     * Clickable rows; the images inside them are held separately so setButtonsEnabled can toggle
     * both.
     */
    private View downloadRow, shareRow;
    protected TextView titleText, sizeText;
    protected AutoScaleTextView nameText;

    // Info Page Row
    protected TextView durationText, yearText, ratingText, genreText;
    protected TextView directorText, writerText;

    // cast container layout
    protected LinearLayout castLayout, crewLayout;
    protected TextView castTitleText;
    protected View posterDivider;
    protected View extraRow;
    
    // Image Button Part
    private ImageView downloadButton, shareButton;
    
    // abstract part
    abstract void onPlayAction();
    abstract void onDownloadAction();
    abstract void onShareAction();
    
    // find tab views and bottom buttons
    protected void bindTabViews(View fuckingView){
        tabContainer = fuckingView.findViewById(R.id.tab_container);
        tabFlipper = (ViewFlipper)fuckingView.findViewById(R.id.tab_flipper);
        leftTabText = (TextView)fuckingView.findViewById(R.id.left_tab_text);
        rightTabText =  (TextView)fuckingView.findViewById(R.id.right_tab_text);
        // The right tab starts selected to match selectedTab's initial value of 1; onClick relies
        // on this pairing.
        rightTabText.setSelected(true);
        leftTabText.setOnClickListener(this);
        rightTabText.setOnClickListener(this);
        playButton = fuckingView.findViewById(R.id.play_button_layout);
        downloadRow = fuckingView.findViewById(R.id.download_button_layout);
        shareRow = fuckingView.findViewById(R.id.share_button_layout);
        // All three rows and both tab labels report to onClick, which tells them apart by view id.
        playButton.setOnClickListener(this);
        downloadRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        posterImage = (ImageView)fuckingView.findViewById(R.id.image_poster);
        downloadButton = (ImageView)fuckingView.findViewById(R.id.download_button_image);
        shareButton = (ImageView)fuckingView.findViewById(R.id.share_button_image);
    }
    
    // inflate header view and find out all inside views
    public final void inflateHeader(){
        // Inflated with no parent, so headerView stays detached until a caller adds it somewhere.
        headerView = layoutInflater
                .inflate(R.layout.layout_detail_info_view, null);
        headerDivider = headerView.findViewById(R.id.rating_divider);
        nameText = (AutoScaleTextView)headerView.findViewById(R.id.tv_series_name);
        titleText = (TextView)headerView.findViewById(R.id.tv_title);
        directorText = (TextView)headerView.findViewById(R.id.tv_director);
        writerText = (TextView)headerView.findViewById(R.id.tv_writer);
        durationText = (TextView)headerView.findViewById(R.id.tv_duration);
        yearText = (TextView)headerView.findViewById(R.id.tv_date);
        ratingText = (TextView)headerView.findViewById(R.id.tv_rating);
        genreText = (TextView)headerView.findViewById(R.id.tv_genre);
        castLayout = (LinearLayout)headerView.findViewById(R.id.cast_layout);
        crewLayout = (LinearLayout)headerView.findViewById(R.id.crew_layout);
        castTitleText = (TextView)headerView.findViewById(R.id.cast_title);
        posterDivider = headerView.findViewById(R.id.poster_txt_divider);
        sizeText = (TextView)headerView.findViewById(R.id.tv_size);
        infoRow = headerView.findViewById(R.id.video_info_row);
        summaryRow = headerView.findViewById(R.id.rating_row);
        extraRow = headerView.findViewById(R.id.rating_divider_row);
    }
    
    // the header's title bar: its back button closes the screen
    protected final void bindTitleViews(View header){
        header.findViewById(R.id.btn_back).setOnClickListener(this);
    }
    
	// utility functions
    protected final void showOnlyFirst(View v1, View v2){
    	// Hides v1, shows v2 and hides actionLayout; each argument may be null and is then
    	// skipped.
    	if(v1 != null)
    		v1.setVisibility(View.GONE);
    	if(v2 != null)
    		v2.setVisibility(View.VISIBLE);
    	if(actionLayout != null)
    		actionLayout.setVisibility(View.GONE);
    }
    
    /**
     * Mirror of showOnlyFirst: shows v1, hides v2 and also hides actionLayout.
     */
    protected final void showOnlySecond(View v1, View v2){
    	if(v1 != null)
    		v1.setVisibility(View.VISIBLE);
    	if(v2 != null)
    		v2.setVisibility(View.GONE);
    	if(actionLayout != null)
    		actionLayout.setVisibility(View.GONE);
    }
    
    /**
     * Applies one enabled flag to the three button rows, the poster and the two button images;
     * views not yet bound are skipped.
     */
    protected final void setButtonsEnabled(boolean b){
		if(playButton != null)
			playButton.setEnabled(b);
		if(downloadRow != null)
			downloadRow.setEnabled(b);
		if(shareRow != null){
			shareRow.setEnabled(b);
		}if(posterImage != null){
			posterImage.setEnabled(b);
		}if(downloadButton != null){
			downloadButton.setEnabled(b);
		}if(shareButton != null){
			shareButton.setEnabled(b);
		}
    }
    
    /**
     * Hides both content views, reveals actionLayout and records state 3 ahead of showRetry;
     * either view may be null.
     */
    protected final void showEmptyState(View v1, View v2){
    	if(v1 != null)
    		v1.setVisibility(View.GONE);
    	if(v2 != null)
    		v2.setVisibility(View.GONE);
    	if(actionLayout != null)
    		actionLayout.setVisibility(View.VISIBLE);
    	state = 3;
    	showRetry();
    }
    
    /**
     * Inflates one row per non-null cast entry and appends it to the given layout, which need not
     * be the castLayout field. A null or empty list adds nothing, and existing rows are kept, so
     * repeated calls accumulate rows.
     */
    public final void addCastViews(List<VideoModel.Cast> castList, LinearLayout castLayout) {
		Activity activity1 = activity;
        LayoutInflater layoutInflater1 = activity1.getLayoutInflater();
        if(castList != null && castList.size() > 0){            
            for(VideoModel.Cast cast: castList){
                if(cast != null){
                    View view = layoutInflater1.inflate(R.layout.cast_info_row_item, null);
                    TextView textView = (TextView)view.findViewById(R.id.actor_name);
                    textView.setText(cast.name);
                    TextView roleText = (TextView)view.findViewById(R.id.actor_role);
                    // The localized prefix is followed directly by the role with no separator; a
                    // null role produces the text null after the prefix.
                    String role = activity1.getString(R.string.as_name) + cast.role;
                    roleText.setText(role);
                    ImageView imageView = (ImageView)view.findViewById(R.id.actor_poster);
                    // The thumbnail path is resolved to a full URL, then loaded asynchronously
                    // into the row's image with posterOptions.
                    String thumbUrl = UrlResolver.resolveImageUrl(cast.thumbnail);
                    ImageLoader.getInstance().displayImage(thumbUrl, imageView, posterOptions);
                    castLayout.addView(view);
                }
            }
        }
    }
 
    @Override
    public void onClick(View v) {
		// Back finishes the activity; a tab click acts only when the other tab is selected, so
		// tapping the current tab does nothing.
		switch (v.getId()){
		case R.id.download_button_layout:
			onDownloadAction();
			break;
		case R.id.share_button_layout:
			onShareAction();
			break;
		case R.id.play_button_layout:
			onPlayAction();
			break;
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.left_tab_text:
			// Going from 1 to 0 swaps the selected label and steps the flipper back one page; the
			// right-tab branch steps forward, keeping flipper and selectedTab in step.
			if (selectedTab == 1) {
				leftTabText.setSelected(true);
				rightTabText.setSelected(false);
				selectedTab = 0;
				tabFlipper.showPrevious();
			}
			break;
		case R.id.right_tab_text:
			if (selectedTab == 0) {
				leftTabText.setSelected(false);
				rightTabText.setSelected(true);
				selectedTab = 1;
				tabFlipper.showNext();
			}
			break;
		}
    }
    
    /**
     * Returns the VideoResolution string from JSON text, for example 1080p from
     * {"VideoResolution":"1080p"}; empty input, malformed JSON or a missing key all give null.
     */
    @Override
    public final String parseResolution(String s) {
        if(!TextUtils.isEmpty(s))
            try{
                JSONObject jsonobject = new JSONObject(s);
                return jsonobject.getString("VideoResolution");
            }
            catch(JSONException ee){
                ee.printStackTrace();
            }
        return null;
    }
}
