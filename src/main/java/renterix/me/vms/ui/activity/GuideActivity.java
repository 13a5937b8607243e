/*
 * Shows a start or guide screen whose layout depends on the integer "mode_bundle_key" extra in the
 * launching intent. Mode 0 gives a full-screen page with a start button. Any other mode gives a
 * title bar with a back button. During creation, the agreement text's URL spans are rebuilt as
 * GuideLinkSpan objects. The localized agreement phrase inside that text is also coloured and
 * underlined. The start button opens MainActivity and then closes this screen through the shared
 * finish path in onClick.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.BitmapUtils;

public class GuideActivity extends BaseActivity implements View.OnClickListener{
	private View bottomLayout;
	private ImageButton backButton,navButton;
	private Button startButton;
	private TextView titleView, agreementText;
	private int mode;
	private ImageView logoImage;

	// Reports a clicked agreement link to analytics
	static void trackLinkClick(GuideActivity activity, String label) {
		MobclickAgent.onEvent(activity.getBaseContext(), "applicating_starting_activity", label);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The value is 0 when the extra is absent, which selects the full-screen variant.
        mode = getIntent().getExtras().getInt("mode_bundle_key", 0);
        if (mode==0) {
        	// Window features must be requested before setContentView further down, or the
        	// platform throws, so the full-screen setup has to come first.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);  
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.guide_layout);
		bottomLayout=findViewById(R.id.bottomLayout);
		backButton=(ImageButton) findViewById(R.id.backBtn);
		titleView=(TextView) findViewById(R.id.title);
		navButton=(ImageButton) findViewById(R.id.navbtn);
		startButton=(Button) findViewById(R.id.startBtn);
		logoImage=(ImageView) findViewById(R.id.logoimage);
		agreementText = (TextView) findViewById(R.id.agreement_info);
	
		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		titleView.setText(this.getString(R.string.start_using_renterix_mesdk));
		Bitmap bm=BitmapUtils.decodeResource(this, R.drawable.renterix_logo);
		logoImage.setImageBitmap(bm);
		backButton.setImageResource(R.drawable.ic_nav_back);
		// INVISIBLE keeps the nav button's space in the layout, whereas GONE would remove it.
		navButton.setVisibility(View.INVISIBLE);
		bottomLayout.setBackgroundResource(R.drawable.bg_titlebar);

        // The two mode layouts are mutually exclusive: mode 0 hides the bottom bar and shows the
        // start button, and every other mode does the reverse.
        bottomLayout.setVisibility(mode==0?View.GONE:View.VISIBLE);
        startButton.setVisibility(mode==0?View.VISIBLE:View.GONE);
        // Without LinkMovementMethod, taps on the link spans set below would not be delivered.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = agreementText.getText();
        String sText = text.toString();
        CharSequence link = null ;
        Configuration cfg = getResources().getConfiguration();
		final Locale locale = cfg.locale;
		// The locale is reduced to language_country form, such as "zh_CN" or "en_US"; only the
		// exact value "zh_CN" selects the Chinese phrase.
		String localeName = locale.getLanguage() +"_" +locale.getCountry();
		int begin = 0 ;
		int end = 0 ;
		if("zh_CN".equals(localeName)){
			 link =  getString(R.string.agreement_info_1)  ;
			 // The highlight range is the first occurrence of the phrase in the displayed text.
			 // For example, in "Read the Terms" with the phrase "Terms", begin is 9 and end is 14.
			 begin = sText.indexOf(link.toString());
			 end = begin + link.toString().length();
		}else {
			 link =  getString(R.string.agreement_info_1_En) ;
			 begin = sText.indexOf(link.toString()); 
			 end = begin + link.toString().length();
		}
		// The text is rewritten only when the TextView holds a Spannable; otherwise it is left
		// exactly as loaded.
		if (text instanceof Spannable) {
		    int end1 = text.length();
		    Spannable sp = (Spannable) text;
		    URLSpan[] urls = sp.getSpans(0, end1, URLSpan.class);
		    // The builder copies the characters, drops every span, and then re-adds each original
		    // URL span's range as a GuideLinkSpan with the same URL. Clicks are therefore handled
		    // by this activity's span type.
		    SpannableStringBuilder style = new SpannableStringBuilder(text);
		    style.clearSpans();//should clear old spans
		    for (URLSpan url : urls) {
		        GuideLinkSpan myURLSpan = new GuideLinkSpan(this,url.getURL());
		        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		    //设置高亮颜色
		    BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#1a1a1a"));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#fa7a00"));
            
            // All three decorations use the same [begin, end) range, so the colours and the
            // underline cover exactly the located phrase.
            style.setSpan(backgroundColorSpan, begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(foregroundColorSpan, begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            
            //设置下划线
            style.setSpan(new UnderlineSpan(), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		    agreementText.setText(style);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startBtn:
			startActivity(new Intent(this, MainActivity.class));
			// falls through: the guide closes after starting the main page
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
}
