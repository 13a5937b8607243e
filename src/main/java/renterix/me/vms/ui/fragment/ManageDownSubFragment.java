/*
 * Lists the subtitle files saved under the app's subtitles storage folder, newest first, and lets
 * the user pick one. onCreateView builds the title bar and the list. onActivityCreated reads the
 * type, the name and the current subtitle path from the arguments, scans the folder recursively
 * into items and preselects the entry whose path matches. A tap sends the chosen path and the type
 * back to the activity with result code 6 and finishes it. The action button instead puts
 * NetWorkSubtitleFragment on the back stack, passing along the same type and name.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renterix.me.media.model.ScanSettings;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.StoragePaths;
import renterix.me.vms.ui.adapter.CheckListAdapter;

public final class ManageDownSubFragment extends BaseTitleFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CheckListAdapter adapter;
    /**
     * Each scanned file becomes a ScanSettings: the folder path holds the bare file name for
     * display, and the exclude pattern holds the absolute path used for matching and for the
     * result.
     */
    private List<ScanSettings> items = new ArrayList<ScanSettings>();
    private File subtitleDir;
    private ListView listView;
    /**
     * Replaced by the "type" argument, then passed on unchanged, both in the result intent and to
     * the network search page.
     */
    private int type = 1;

    private final String pageName = "ManageDownSubFragment";
    private String extName;
    public static int defaultType = 1;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        this.type = bundle.getInt("type");
        this.extName = bundle.getString("ext_name");
        String subPath = bundle.getString("ext_subpath");
        adapter = new CheckListAdapter(getActivity());
        listView.setAdapter(adapter);
        try {
            // If the folder cannot be created, subtitleDir stays null and nothing below runs, so
            // the list gets no items.
            subtitleDir = StoragePaths.createStorageDir("/subtitles");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared so that running this again does not stack a second copy of the entries.
        items.clear();
        if (subtitleDir != null) {
            this.scanSubtitles(subtitleDir.getAbsolutePath());
            // Selects the first item whose absolute path equals the incoming subpath; with no
            // match, or no subpath, nothing is selected.
            for (int i = 0; i < items.size(); i++) {
                String excludePattern = items.get(i).getExcludePattern();
                if (subPath != null && subPath.equals(excludePattern)) {
                    adapter.selectItem(i);
                    break;
                }
            }
            // With no files, one placeholder row shows the empty-list text, and the list is
            // disabled so that row, which has no path, cannot be tapped and returned.
            if (items == null || items.size() == 0) {
                ScanSettings temp = new ScanSettings();
                temp.setFolderPath(getActivity().getResources().getString(
                        R.string.empty_list_tip));
                temp.setScanHidden(true);
                items.add(temp);
                listView.setEnabled(false);
            } else {
                listView.setEnabled(true);
            }
            adapter.setItems(items, true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chosse_path, null);
        bindTitleViews(view);
        backButton.setImageResource(R.drawable.navi_back_selector);
        actionButton.setImageResource(R.drawable.net_down_sub_selector);
        titleText.setText(R.string.managed_download_tab_title);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        actionButton.setOnClickListener(this);
        return view;
    }

    /**
     * Marks the row, then reads its exclude pattern (the file's absolute path) and returns it
     * together with the type.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        adapter.selectItem(position);
        adapter.notifyDataSetChanged();
        List<ScanSettings> paths = adapter.getPath();
        ScanSettings item = paths.get(position);
        String subPath = item.getExcludePattern();

        Intent data = new Intent();
        data.putExtra("subpath", subPath);
        data.putExtra("type", type);
        getActivity().setResult(6, data);
        getActivity().finish();
    }

    /**
     * R.id.back finishes the whole activity. R.id.btn_search replaces the _player_bottom container
     * and adds the change to the back stack, so pressing back returns to this list.
     */
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.btn_search) {
            Fragment fragment = Fragment.instantiate(getActivity(),
                    NetWorkSubtitleFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", this.type);
            bundle.putString("ext_name", this.extName);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager()
                    .beginTransaction().replace(R.id._player_bottom, fragment)
                    .addToBackStack(null).commit();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible span of this page is reported under
        // pageName.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * Walks the folder depth first. Each folder's entries are sorted newest first, and a subfolder
     * is scanned at its place in that order, so its files land in the middle of the parent's list.
     * Example: a.srt (time 300), sub/ (200), b.srt (100) gives a.srt, then sub's files, then
     * b.srt. Entries named .nomedia, .zip or .rar are skipped, and a null listing ends that branch
     * quietly.
     */
    private void scanSubtitles(String basePath) {
        File base = new File(basePath);

        File[] files = base.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new FileTimeComparator());
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filename = file.getName();
            String absoluteName = file.getAbsolutePath();
            if (".nomedia".equals(filename) || filename.endsWith(".zip")
                    || filename.endsWith(".rar")) {
                continue;
            }
            if (file.isFile()) {
                ScanSettings temp = new ScanSettings();
                temp.setFolderPath(filename);
                temp.setScanHidden(true);
                temp.setExcludePattern(absoluteName);
                items.add(temp);
            } else if (file.isDirectory()) {
                scanSubtitles(absoluteName);
            }
        }
    }

}
