/*
 * Holds a fixed table of named int constants that other code reads by name. Most are assigned
 * inline with literal values, which makes them compile-time constants that javac copies into each
 * class that reads them. Seven are blank finals assigned in the static initializer at the bottom,
 * so they are read from this class at runtime and trigger its initialization on first use. Across
 * the whole table the values strictly ascend in declaration order, including the seven assigned
 * later, so no two fields share a value.
 */
package com.evbelor.ads.library;

/**
 * The class is final and holds no instance state; every member is a static final int, so nothing
 * here changes once class initialization completes.
 */
public final class ViewIds {
    /**
     * Because this value is a literal constant, code compiled against it holds its own copy of
     * 2131361799; changing it here has no effect on such code until that code is recompiled as
     * well.
     */
    public static final int action_bar = 2131361799;
    public static final int action_bar_activity_content = 2131361800;
    public static final int action_bar_container = 2131361801;
    public static final int action_bar_root = 2131361802;
    public static final int action_bar_spinner = 2131361803;
    public static final int action_bar_subtitle = 2131361804;
    public static final int action_bar_title = 2131361805;
    public static final int action_container = 2131361806;
    public static final int action_context_bar = 2131361807;
    public static final int action_divider = 2131361808;
    public static final int action_image = 2131361809;
    public static final int action_menu_divider = 2131361810;
    public static final int action_menu_presenter = 2131361811;
    public static final int action_mode_bar = 2131361812;
    public static final int action_mode_bar_stub = 2131361813;
    public static final int action_mode_close_button = 2131361814;
    public static final int action_text = 2131361815;
    public static final int actions = 2131361816;
    public static final int activity_chooser_view_content = 2131361817;
    public static final int add = 2131361818;
    public static final int adjust_height = 2131361819;
    public static final int adjust_width = 2131361820;
    /**
     * The numbering has gaps: adjust_width is 2131361820 and alertTitle 2131361822, with no field
     * at 2131361821, so no field's value can be worked out by adding an offset to a neighbour;
     * refer to each one by name.
     */
    public static final int alertTitle = 2131361822;
    public static final int async = 2131361830;
    public static final int auto = 2131361831;
    public static final int blocking = 2131361834;
    public static final int bottom = 2131361835;
    public static final int browser_actions_header_text = 2131361836;
    public static final int browser_actions_menu_item_icon = 2131361837;
    public static final int browser_actions_menu_item_text = 2131361838;
    public static final int browser_actions_menu_items = 2131361839;
    public static final int browser_actions_menu_view = 2131361840;
    /**
     * Declared without an initializer and assigned 2131361844 in the static block, so it is not a
     * constant variable: it cannot serve as a switch case label, and readers get the value at
     * runtime instead of a compiled-in copy.
     */
    public static final int btn_negative_dialog;
    /**
     * Also a blank final, set to 2131361846 in the static block; no field takes 2131361845 between
     * it and btn_negative_dialog.
     */
    public static final int btn_positive_dialog;
    public static final int buttonPanel = 2131361848;
    public static final int center = 2131361853;
    public static final int checkbox = 2131361857;
    public static final int chronometer = 2131361858;
    public static final int container = 2131361862;
    public static final int content = 2131361863;
    public static final int contentPanel = 2131361864;
    public static final int coordinator = 2131361865;
    public static final int custom = 2131361866;
    public static final int customPanel = 2131361867;
    public static final int dark = 2131361868;
    public static final int decor_content_parent = 2131361870;
    public static final int default_activity_button = 2131361871;
    public static final int design_bottom_sheet = 2131361872;
    public static final int design_menu_item_action_area = 2131361873;
    public static final int design_menu_item_action_area_stub = 2131361874;
    public static final int design_menu_item_text = 2131361875;
    public static final int design_navigation_view = 2131361876;
    /**
     * Blank final assigned 2131361877 in the static block, which keeps the ascending order, since
     * design_navigation_view is 2131361876 and edit_query 2131361884.
     */
    public static final int dialog_header;
    public static final int edit_query = 2131361884;
    public static final int end = 2131361885;
    public static final int expand_activities_button = 2131361890;
    public static final int expanded_menu = 2131361891;
    public static final int fill = 2131361892;
    public static final int filled = 2131361895;
    public static final int fixed = 2131361896;
    public static final int forever = 2131361898;
    public static final int ghost_view = 2131361899;
    public static final int gone = 2131361900;
    public static final int group_divider = 2131361902;
    public static final int guidelineRight = 2131361904;
    public static final int guidelineleft = 2131361905;
    public static final int home = 2131361906;
    public static final int icon = 2131361909;
    public static final int icon_group = 2131361910;
    public static final int icon_only = 2131361911;
    public static final int image = 2131361921;
    /**
     * Blank final assigned 2131361941 in the static block; with img_no_access at 2131361949, both
     * fall between image at 2131361921 and info at 2131361961.
     */
    public static final int img_dialog_dismiss;
    /**
     * Like the other blank finals, this one must be assigned exactly once in the static block;
     * removing that assignment or adding a second is a compile error.
     */
    public static final int img_no_access;
    public static final int info = 2131361961;
    public static final int invisible = 2131361962;
    public static final int italic = 2131361963;
    public static final int item_touch_helper_previous_elevation = 2131361968;
    public static final int labeled = 2131361969;
    public static final int largeLabel = 2131361970;
    public static final int left = 2131361973;
    public static final int light = 2131361974;
    public static final int line1 = 2131361975;
    public static final int line3 = 2131361976;
    public static final int listMode = 2131361977;
    public static final int list_item = 2131361978;
    public static final int masked = 2131361987;
    public static final int message = 2131361990;
    public static final int mini = 2131361992;
    public static final int mtrl_child_content_container = 2131361993;
    public static final int mtrl_internal_children_alpha_tag = 2131361994;
    public static final int multiply = 2131361995;
    public static final int navigation_header_container = 2131361996;
    public static final int none = 2131361998;
    public static final int normal = 2131361999;
    public static final int notification_background = 2131362000;
    public static final int notification_main_column = 2131362001;
    public static final int notification_main_column_container = 2131362002;
    public static final int ns_dialog_view = 2131362003;
    public static final int outline = 2131362006;
    public static final int packed = 2131362007;
    public static final int parallax = 2131362008;
    public static final int parent = 2131362009;
    public static final int parentPanel = 2131362010;
    public static final int parent_matrix = 2131362011;
    public static final int percent = 2131362013;
    public static final int pg_negative_progress = 2131362014;
    public static final int pin = 2131362015;
    public static final int progressBar = 2131362018;
    public static final int progress_circular = 2131362019;
    public static final int progress_horizontal = 2131362020;
    public static final int radio = 2131362021;
    public static final int right = 2131362037;
    public static final int right_icon = 2131362038;
    public static final int right_side = 2131362039;
    public static final int save_image_matrix = 2131362076;
    public static final int save_non_transition_alpha = 2131362077;
    public static final int save_scale_type = 2131362078;
    public static final int screen = 2131362085;
    public static final int scrollIndicatorDown = 2131362088;
    public static final int scrollIndicatorUp = 2131362089;
    public static final int scrollView = 2131362090;
    public static final int scrollable = 2131362091;
    public static final int search_badge = 2131362093;
    public static final int search_bar = 2131362094;
    public static final int search_button = 2131362095;
    public static final int search_close_btn = 2131362096;
    public static final int search_edit_frame = 2131362097;
    public static final int search_go_btn = 2131362098;
    public static final int search_mag_icon = 2131362099;
    public static final int search_plate = 2131362100;
    public static final int search_src_text = 2131362101;
    public static final int search_voice_btn = 2131362102;
    public static final int select_dialog_listview = 2131362103;
    public static final int selected = 2131362104;
    public static final int shortcut = 2131362105;
    public static final int smallLabel = 2131362110;
    public static final int snackbar_action = 2131362111;
    public static final int snackbar_text = 2131362112;
    public static final int spacer = 2131362115;
    public static final int split_action_bar = 2131362116;
    public static final int spread = 2131362117;
    public static final int spread_inside = 2131362118;
    public static final int src_atop = 2131362119;
    public static final int src_in = 2131362120;
    public static final int src_over = 2131362121;
    public static final int standard = 2131362122;
    public static final int start = 2131362123;
    public static final int stretch = 2131362125;
    public static final int submenuarrow = 2131362126;
    public static final int submit_area = 2131362127;
    public static final int tabMode = 2131362132;
    public static final int tag_transition_group = 2131362133;
    public static final int tag_unhandled_key_event_manager = 2131362134;
    public static final int tag_unhandled_key_listeners = 2131362135;
    public static final int text = 2131362136;
    public static final int text2 = 2131362137;
    public static final int textSpacerNoButtons = 2131362138;
    public static final int textSpacerNoTitle = 2131362139;
    public static final int text_input_password_toggle = 2131362143;
    public static final int textinput_counter = 2131362144;
    public static final int textinput_error = 2131362145;
    public static final int textinput_helper_text = 2131362146;
    public static final int time = 2131362147;
    public static final int title = 2131362148;
    public static final int titleDividerNoCustom = 2131362149;
    public static final int title_template = 2131362150;
    public static final int top = 2131362152;
    public static final int topPanel = 2131362153;
    public static final int touch_outside = 2131362154;
    public static final int transition_current_scene = 2131362155;
    public static final int transition_layout_save = 2131362156;
    public static final int transition_position = 2131362157;
    public static final int transition_scene_layoutid_cache = 2131362158;
    public static final int transition_transform = 2131362159;
    /**
     * Blank final set to 2131362208 in the static block, placed after transition_transform at
     * 2131362159 and before uniform at 2131362213.
     */
    public static final int txt_description;
    /**
     * Blank final set to 2131362210 in the static block; txt_description and this field are the
     * last two of the seven assigned there.
     */
    public static final int txt_msg;
    public static final int uniform = 2131362213;
    public static final int unlabeled = 2131362214;
    public static final int up = 2131362215;
    public static final int view_offset_helper = 2131362220;
    public static final int visible = 2131362221;
    public static final int wide = 2131362222;
    public static final int wrap = 2131362224;
    /**
     * wrap_content at 2131362225 is the largest value in the table and action_bar at 2131361799
     * the smallest, a span of 426 covered by far fewer fields, so many numbers in between belong
     * to no field here.
     */
    public static final int wrap_content = 2131362225;

    static {
        // Runs once when the class is initialized and assigns the seven blank finals declared
        // above; the first read of any of them from another class triggers this initialization.
        btn_negative_dialog = 2131361844;
        btn_positive_dialog = 2131361846;
        dialog_header = 2131361877;
        img_dialog_dismiss = 2131361941;
        img_no_access = 2131361949;
        txt_description = 2131362208;
        txt_msg = 2131362210;
    }
}
