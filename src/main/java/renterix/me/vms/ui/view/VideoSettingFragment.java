/*
 * Builds the video settings screen with a decoder list and, unless the type argument is 7, a
 * quality list, each preselected from values the host ListingView supplies. Tapping an unselected
 * row in either list finishes the activity with a result that carries the chosen position, through
 * DecoderClickListener or QualityClickListener. The close button finishes the activity with result
 * code 14. The decoder hint text is chosen from the host's total, and trackEvent records decoder
 * changes as analytics events.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.listener.ListingView;
import renterix.me.vms.ui.adapter.CheckedOptionAdapter;

public class VideoSettingFragment extends Fragment {

    private View view;

    private NoScrollListView decoderList;
    CheckedOptionAdapter decoderAdapter;

    private NoScrollListView qualityList;
    CheckedOptionAdapter qualityAdapter;

    private ListingView host;

    private TextView decoderLabel;
    private TextView qualityLabel;
    private int type;

    public VideoSettingFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity must implement ListingView, because every preselection in onCreateView
        // reads from it.
        this.host = ((ListingView) activity);
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_setting, null);

        if (getArguments() != null) {
            // Without arguments, type stays 0, so the quality list is shown.
            type = getArguments().getInt("type");
        }

        qualityLabel = (TextView) rootView.findViewById(R.id.quality_label);

        String[] decoders = getActivity().getResources().getStringArray(R.array.decoders);

        decoderList = (NoScrollListView) rootView.findViewById(R.id.decoder_list);

        decoderAdapter = new CheckedOptionAdapter(getActivity());

        decoderAdapter.clearItems();

        List<String> list = new ArrayList<String>();

        // When the host reports loaded, the entry at index 1 of the decoders array is left out, so
        // the list positions after it shift down by one.
        if (this.host.isLoaded()) {

            for (int i = 0; i < decoders.length; i++) {
                if (i != 1)
                    list.add(decoders[i]);
            }
        } else {
            list = Arrays.asList(decoders);
        }

        decoderAdapter.setItems(list, false);

        decoderList.setAdapter(decoderAdapter);

        // Maps the host's page count to a list position. -1 and 3 become 2, and when index 1 was
        // removed above, 2 becomes 1 so that decoders[2] stays selected. For example, a loaded
        // host reporting 3 selects position 1, which holds decoders[2].
        int pagecount = this.host.getPageCount();
        if (pagecount == -1 || pagecount == 3) {
            pagecount = 2;
        }

        if (this.host.isLoaded() && pagecount == 2) {
            pagecount = 1;
        }

        decoderAdapter.selectItem(pagecount);

        decoderList.setOnItemClickListener(new DecoderClickListener(this));

        qualityList = (NoScrollListView)rootView.findViewById(R.id.quality_list);
        // Type 7 hides the quality list and its label and leaves qualityAdapter unset, so no
        // quality click listener is attached.
        if (7 == type) {
            qualityList.setVisibility(View.GONE);
            if (qualityLabel != null) {
                qualityLabel.setVisibility(View.GONE);
            }
        } else {
            qualityAdapter = new CheckedOptionAdapter(getActivity());

            // The host's subtitle holds the quality name, its label holds the numeric bitrate
            // text, and its keyword holds the text shown beside auto.
            final String quality = this.host.getSubtitle();
            String label = this.host.getKeyword();
            List<String> qualitys = new ArrayList<String>();
            String auto = getActivity().getString(R.string.auto);
            qualitys.add(auto);
            qualitys.add("1080P 20Mbps");
            qualitys.add("1080P 12Mbps");
            qualitys.add("1080P 10Mbps");
            qualitys.add("1080P 8Mbps");
            qualitys.add("720P 4Mbps");
            qualitys.add("720P 3Mbps");
            qualitys.add("720P 2Mbps");
            qualitys.add("480P 1.5Mbps");

            int selected = 0;

            String bitrate = this.host.getLabel();

            // For a fixed quality, the bitrate text becomes a row suffix. "1500" gives "1.5Mbps",
            // and other values are divided by 1000 with integer division, so "8000" gives "8Mbps".
            // fullhd, hd and sd map to 1080P, 720P and 480P, and the row with matching text is
            // selected. For example, fullhd with 8000 selects "1080P 8Mbps" at index 4, and no
            // match keeps index 0.
            if (!"auto".equals(quality)) {

                if ("1500".equals(bitrate)) {
                    bitrate = "1.5Mbps";
                } else {
                    bitrate = Integer.parseInt(bitrate) / 1000 + "Mbps";
                }

                String _quality = quality;

                if ("fullhd".equals(quality)) {
                    _quality = "1080P";
                } else if ("hd".equals(quality)) {
                    _quality = "720P";
                } else if ("sd".equals(quality)) {
                    _quality = "480P";
                }

                for (int i = 0; i < qualitys.size(); i++) {
                    if (qualitys.get(i).equals(_quality + " " + bitrate)) {
                        selected = i;
                        break;
                    }
                }
            } else {

                // In auto mode the auto row shows the label and an estimated rate. Unparsable
                // bitrate text falls back to 4000, then 500 is added, and results of 1000 or more
                // are shown in whole Mbps by integer division. So "2000" gives 2500 and "2Mbps",
                // while "300" gives "800Kbps". Row 0 stays selected.
                int rate = 4000;
                try {
                    rate = Integer.parseInt(bitrate);
                } catch (NumberFormatException e) {
                }
                rate += 500;
                if (rate >= 1000) {
                    bitrate = rate / 1000 + "Mbps";
                } else {
                    bitrate = rate + "Kbps";
                }

                qualitys.set(0, auto + " (" + label + "  " + bitrate + ")");
            }

            qualityAdapter.selectItem(selected);

            qualityAdapter.setItems(qualitys, false);

            qualityList.setAdapter(qualityAdapter);

            qualityList.setOnItemClickListener(new QualityClickListener(this));

        }

        decoderLabel = (TextView) rootView.findViewById(R.id.decoder_label);

        view = rootView.findViewById(R.id.renterix_close);

        view.setOnClickListener(new CloseClickListener(this));

        // Totals 0 to 3 each pick one of four decoder hints. Any other total leaves the label text
        // from the layout.
        int total = this.host.getTotal();
        switch (total) {
            case 0:
                decoderLabel.setText(R.string.renterix_quality_setting_decoder_tip);
                break;
            case 1:
                decoderLabel.setText(R.string.renterix_quality_setting_decoder_tip1);
                break;
            case 2:
                decoderLabel.setText(R.string.renterix_quality_setting_decoder_tip2);
                break;
            case 3:
                decoderLabel.setText(R.string.renterix_quality_setting_decoder_tip3);
                break;
        }

        return rootView;
    }

    /**
     * Sends a Umeng analytics event with id videosetting and the given text as its label.
     * DecoderClickListener calls it before returning a newly chosen decoder.
     */
    final void trackEvent(String paramString) {
        MobclickAgent.onEvent(getActivity(), "videosetting", paramString);
    }
}
