/*
 * Maps style names to distinct int identifiers as public static final constants, with no methods
 * or state; callers read a field to pass its number where a style identifier is expected.
 */
package renterix.me.vms;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that reads it;
 * a changed number reaches those classes only after they are recompiled.
 */
public final class R$style {
    /**
     * The 29 values fill 2131099648 to 2131099676 without gaps or repeats.
     */
    public static final int AppTheme = 2131099649;
    public static final int CustomTabPageIndicator = 2131099652;
    public static final int CustomTabPageIndicator_Text = 2131099653;
    public static final int RadioButton = 2131099650;
    public static final int StyledIndicators = 2131099651;
    public static final int TextAppearance_TabPageIndicator = 2131099658;
    public static final int Theme_NoBackground_NoTitleBar = 2131099673;
    public static final int Theme_PageIndicatorDefaults = 2131099655;
    public static final int Widget = 2131099656;
    public static final int Widget_IconPageIndicator = 2131099659;
    public static final int Widget_TabPageIndicator = 2131099657;
    public static final int dialog_back_image_style = 2131099662;
    public static final int dialog_style = 2131099661;
    public static final int listview_style = 2131099660;
    public static final int menu_left_text_style = 2131099665;
    public static final int menu_right_elv_child_text_style = 2131099664;
    public static final int menu_top_radiogroup_style = 2131099663;
    public static final int servers_edit_style = 2131099666;
    public static final int setting_btn_img_style = 2131099669;
    public static final int setting_btn_style = 2131099668;
    public static final int title_button_style = 2131099667;
    public static final int videosettingdialog_style = 2131099674;
    public static final int check_style = 2131099675;
    public static final int subtitle_seekBar = 2131099676;
    /**
     * Lowest value, one below AppTheme.
     */
    public static final int AppBaseTheme = 2131099648;
    public static final int MyDropDownNav = 2131099671;
    public static final int thumbnailActivity_style = 2131099670;
    public static final int dropDownListView_style = 2131099672;
    /**
     * Fills the gap between CustomTabPageIndicator_Text and Theme_PageIndicatorDefaults.
     */
    public static final int AnimationNormalFade = 2131099654;
}
