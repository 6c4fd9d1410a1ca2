/*
 * Holds named int ids for views and related identifiers, one static final int per name, in the
 * same style as StringIds. Each field is a compile-time constant, so its value is copied into the
 * classes that use it, and a changed number reaches them only after they are recompiled. The
 * values strictly increase in declaration order, so no two fields share a number, and all of them
 * lie below every StringIds value, so a view id and a string id never coincide.
 */
package app.resource.ids;

@SuppressWarnings("ALL")
public final class ViewIds {
    /**
     * The table starts here and ends at wrap_content, 141 higher, so its 105 fields cover a span
     * of 142 numbers and many numbers inside it are skipped.
     */
    public static final int action_bar = 2131165191;

    public static final int action_bar_activity_content = 2131165192;

    public static final int action_bar_container = 2131165193;

    public static final int action_bar_root = 2131165194;

    public static final int action_bar_spinner = 2131165195;

    public static final int action_bar_subtitle = 2131165196;

    public static final int action_bar_title = 2131165197;

    public static final int action_container = 2131165198;

    public static final int action_context_bar = 2131165199;

    public static final int action_divider = 2131165200;

    public static final int action_image = 2131165201;

    public static final int action_menu_divider = 2131165202;

    public static final int action_menu_presenter = 2131165203;

    public static final int action_mode_bar = 2131165204;

    public static final int action_mode_bar_stub = 2131165205;

    public static final int action_mode_close_button = 2131165206;

    public static final int action_text = 2131165207;

    public static final int actions = 2131165208;

    public static final int activity_chooser_view_content = 2131165209;

    public static final int add = 2131165210;

    /**
     * alertTitle closes the first unbroken run: starting at action_bar, 21 fields take 21
     * consecutive numbers.
     */
    public static final int alertTitle = 2131165211;

    /**
     * async skips two numbers after alertTitle, so an id cannot be found by counting fields from
     * action_bar.
     */
    public static final int async = 2131165214;

    public static final int blocking = 2131165216;

    public static final int bottom = 2131165217;

    public static final int buttonPanel = 2131165221;

    public static final int checkbox = 2131165225;

    public static final int chronometer = 2131165226;

    public static final int content = 2131165230;

    public static final int contentPanel = 2131165231;

    public static final int custom = 2131165232;

    public static final int customPanel = 2131165233;

    public static final int decor_content_parent = 2131165234;

    public static final int default_activity_button = 2131165235;

    public static final int edit_query = 2131165238;

    public static final int end = 2131165239;

    /**
     * This is the widest gap in the table: expand_activities_button is 8 above end, with no field
     * for the numbers between them.
     */
    public static final int expand_activities_button = 2131165247;

    public static final int expanded_menu = 2131165248;

    public static final int forever = 2131165252;

    public static final int group_divider = 2131165254;

    public static final int home = 2131165255;

    public static final int icon = 2131165257;

    public static final int icon_group = 2131165258;

    public static final int image = 2131165260;

    public static final int info = 2131165261;

    public static final int italic = 2131165262;

    public static final int left = 2131165263;

    public static final int line1 = 2131165264;

    public static final int line3 = 2131165265;

    public static final int listMode = 2131165266;

    public static final int list_item = 2131165267;

    public static final int message = 2131165270;

    public static final int multiply = 2131165272;

    public static final int none = 2131165274;

    public static final int normal = 2131165275;

    public static final int notification_background = 2131165276;

    public static final int notification_main_column = 2131165277;

    public static final int notification_main_column_container = 2131165278;

    public static final int parentPanel = 2131165279;

    public static final int progress_circular = 2131165280;

    public static final int progress_horizontal = 2131165281;

    public static final int radio = 2131165282;

    public static final int right = 2131165283;

    public static final int right_icon = 2131165284;

    public static final int right_side = 2131165285;

    public static final int screen = 2131165286;

    public static final int scrollIndicatorDown = 2131165287;

    public static final int scrollIndicatorUp = 2131165288;

    public static final int scrollView = 2131165289;

    public static final int search_badge = 2131165290;

    public static final int search_bar = 2131165291;

    public static final int search_button = 2131165292;

    public static final int search_close_btn = 2131165293;

    public static final int search_edit_frame = 2131165294;

    public static final int search_go_btn = 2131165295;

    public static final int search_mag_icon = 2131165296;

    public static final int search_plate = 2131165297;

    public static final int search_src_text = 2131165298;

    public static final int search_voice_btn = 2131165299;

    public static final int select_dialog_listview = 2131165300;

    public static final int shortcut = 2131165301;

    /**
     * spacer starts the last long run: it and the next 21 fields take consecutive numbers up to
     * topPanel.
     */
    public static final int spacer = 2131165305;

    public static final int split_action_bar = 2131165306;

    public static final int src_atop = 2131165307;

    public static final int src_in = 2131165308;

    public static final int src_over = 2131165309;

    public static final int start = 2131165310;

    public static final int submenuarrow = 2131165311;

    public static final int submit_area = 2131165312;

    public static final int tabMode = 2131165313;

    public static final int tag_transition_group = 2131165314;

    public static final int tag_unhandled_key_event_manager = 2131165315;

    public static final int tag_unhandled_key_listeners = 2131165316;

    public static final int text = 2131165317;

    public static final int text2 = 2131165318;

    public static final int textSpacerNoButtons = 2131165319;

    public static final int textSpacerNoTitle = 2131165320;

    public static final int time = 2131165321;

    public static final int title = 2131165322;

    public static final int titleDividerNoCustom = 2131165323;

    public static final int title_template = 2131165324;

    public static final int top = 2131165325;

    public static final int topPanel = 2131165326;

    /**
     * After topPanel the numbers skip one before uniform and two before wrap_content, the largest
     * value in the class.
     */
    public static final int uniform = 2131165328;

    public static final int up = 2131165329;

    public static final int wrap_content = 2131165332;
}
