/*
 * Gathers constants used across the UI: relative image paths grouped by folder, preference store
 * keys, integer option codes, single-character flag markers and shared SWT Color objects. The
 * String and int fields are compile-time constants that the compiler inlines into callers, so
 * reading them never initializes this class. The first read of a Color field does initialize it,
 * and that builds every Color on PlatformUI.getWorkbench().getDisplay(), which throws
 * IllegalStateException if no workbench is running. All callers share the Color instances, so
 * disposing one would break every other user.
 */
package com.ca.endevor.ui;

import org.eclipse.jface.resource.ColorDescriptor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.PlatformUI;

/**
 * Static class with constants like images, strings etc.
 */
@SuppressWarnings("nls")
public class ICAUIConstants {

    // -------------------- images --------------------

    public static final String ICON_PATH = "icons/";

    /**
     * The private constructor blocks instantiation and outside subclassing, so every member is
     * reached statically.
     */
    private ICAUIConstants() {
        // utility constructor
    }

    // repository images
    public static final String IMG_REPOSITORY_SMALL = "small/repository.png";
    /**
     * Image paths carry no leading slash and sit in folders such as small/, view/ and decorators/.
     * Because ICON_PATH ends with a slash, joining it before IMG_REPOSITORY_SMALL would give
     * icons/small/repository.png.
     */
    public static final String IMG_NEW_REPOSITORY_SMALL = "small/repository_new.png";
    public static final String IMG_REFRESH_REPOSITORY_SMALL = "small/repository_refresh.png";
    public static final String IMG_REMOVE_REPOSITORY_SMALL = "small/repository_remove.png";
    public static final String IMG_SEARCH_REPOSITORY_SMALL = "small/repository_search.png";

    public static final String IMG_SEARCH_HISTORY_SMALL = "small/search_history.png";
    public static final String IMG_PRJ_EMPTY = "small/projectEmpty.png";
    // project images
    public static final String IMG_PRJ_ENTRY_STAGE_EMPTY = "small/projectEntryStgEmpty.png";
    public static final String IMG_PRJ_FULL = "small/projectFull.png";
    public static final String IMG_LOCAL_PRJ_EMPTY = "small/project_loc.png";
    public static final String IMG_LOCAL_PRJ = "small/project_loc_file.png";
    /**
     * These two paths end in an uppercase .GIF extension. Jar entries and case-sensitive file
     * systems match names exactly, so a renamed file must keep the same case.
     */
    public static final String IMG_REMOTE_PRJ = "small/BrokerGroup_sml.GIF";
    public static final String IMG_REMOTE_TARGET_PRJ = "small/Promote_sml.GIF";
    /**
     * IMG_PROJECT_DELETE and IMG_ELEMENT_DELETE_SMALL hold the same path, small/delete.png, so
     * replacing that one file changes both the project and the element delete icons.
     */
    public static final String IMG_PROJECT_DELETE = "small/delete.png";

    // update statuses action
    public static final String IMG_UPD_STATUSES_SMALL = "small/element_update.png";

    // downloading from MF images
    public static final String IMG_ENVIRONMENT_SMALL = "small/environment.png";
    public static final String IMG_SYSTEM_SMALL = "small/system.png";
    public static final String IMG_SUBSYSTEM_SMALL = "small/subsystem.png";
    public static final String IMG_STAGE_SMALL = "small/stage_b.png";
    public static final String IMG_STAGE_ENTRY_SMALL = "small/stage_a.png";
    /**
     * IMG_GLOBE_SMALL points at Environment_sml.GIF, a separate file from the environment.png used
     * by IMG_ENVIRONMENT_SMALL, even though both names contain "environment".
     */
    public static final String IMG_GLOBE_SMALL = "small/Environment_sml.GIF";

    public static final String IMG_ELEMENT_ADD_SMALL = "small/add.png";
    public static final String IMG_ELEMENT_ADD_PROJ_SMALL = "small/element_add_to_project.png";
    public static final String IMG_ELEMENT_CREATE_SMALL = "small/create.png";
    public static final String IMG_ELEMENT_REVERT_SMALL = "small/revert.png";
    public static final String IMG_ELEMENT_DELETE_SMALL = "small/delete.png";
    public static final String IMG_ELEMENT_OPEN_SMALL = "small/edit.png";
    public static final String IMG_ELEMENT_VIEW_SMALL = "small/view.png";
    public static final String IMG_ELEMENT_GENERATE_SMALL = "small/generate.png";
    public static final String IMG_ELEMENT_MOVE_SMALL = "small/move.png";
    public static final String IMG_ELEMENT_SIGNIN_SMALL = "small/signin.png";
    public static final String IMG_ELEMENT_COMPARE_SMALL = "small/compare.png";
    public static final String IMG_ELEMENT_MERGE_SMALL = "small/conflict_synch.png";

    public static final String IMG_ELEMENT_RETRIEVE_LOCAL = "small/retr_loc.png";
    public static final String IMG_ELEMENT_RETRIEVE_MF = "small/retr_mf.png";

    // browse images
    public static final String IMG_BROWSE_COMP = "small/browse_component.png";
    /**
     * Browse images follow a browse_ plus target plus view pattern for both component and element,
     * with summary_levels variants, and the list images share the list prefix, so keep new entries
     * in the same pattern.
     */
    public static final String IMG_BROWSE_COMP_CHANGES = "small/browse_component_changes.png";
    public static final String IMG_BROWSE_COMP_HIST = "small/browse_component_history.png";
    public static final String IMG_BROWSE_COMP_SUMMARY = "small/browse_component_summary.png";
    public static final String IMG_BROWSE_COMP_SUMMARY_LVLS = "small/browse_component_summary_levels.png";
    public static final String IMG_BROWSE_ELEMENT = "small/browse_element.png";
    public static final String IMG_BROWSE_ELEMENT_CHANGES = "small/browse_element_changes.png";
    public static final String IMG_BROWSE_ELEMENT_HISTORY = "small/browse_element_history.png";
    public static final String IMG_BROWSE_ELEMENT_MASTER = "small/browse_element_master.png";
    public static final String IMG_BROWSE_ELEMENT_SUMMARY = "small/browse_element_summary.png";
    public static final String IMG_BROWSE_ELEMENT_SUMMARY_LVLS = "small/browse_element_summary_levels.png";
    public static final String IMG_LIST = "small/list.png";
    public static final String IMG_LIST_COMP = "small/list_component.png";
    public static final String IMG_LIST_LISTING = "small/list_listing.png";

    public static final String IMG_VERSION_SMALL = "small/element.png";

    // -------------------- icons --------------------

    public static final String IMG_REFRESH = "view/refresh.gif";
    /**
     * IMG_REFRESH lives under view/ and is a different file from IMG_ANIMATED_REFRESH, which has
     * no folder, so keep the two apart when changing either.
     */
    public static final String IMG_FILTER = "view/filter_ps.gif";
    public static final String IMG_SEARCH = "small/search_project.png";

    // decorator icons
    public static final String IMG_SOURCED_LOCAL_TAG = "decorators/version_controlled_synced.png";
    public static final String IMG_CONFLICT_TAG = "decorators/conflict.png";
    public static final String IMG_SIGNOUT_SELF_TAG = "decorators/signout_self.png";
    public static final String IMG_SIGNOUT_TAG = "decorators/signout_other.png";
    public static final String IMG_ENTRY_TAG = "decorators/project.gif";
    public static final String IMG_SOURCED_TAG = "decorators/version_controlled.png";
    public static final String IMG_UNKNOWN_TAG = "decorators/unknown.png";
    /**
     * IMG_ERROR_TAG and IMG_WARNING_TAG are SVG files, while the other decorators are PNG or GIF,
     * so whatever loads them must accept that format.
     */
    public static final String IMG_ERROR_TAG = "decorators/error.svg";
    public static final String IMG_WARNING_TAG = "decorators/warning.svg";

    /**
     * From here the paths have no folder prefix, so they resolve directly under the base directory
     * rather than under small/ or decorators/.
     */
    public static final String IMG_ELEMENT_PKG_LOCKED = "lock.png";
    public static final String IMG_ELEMENT_SIGNOUT_GREEN = "log_out_green.png";
    public static final String IMG_ELEMENT_ERROR = "error2.png";
    public static final String IMG_ELEMENT_WARNING = "warning.png";
    public static final String IMG_ELEMENT_ERROR_FATAL = "error_fatal.png";
    public static final String IMG_ELEMENT_SIGNOUT_RED = "signout_red2.png";
    public static final String IMG_ELEMENT_NOT_GENERATED = "not_generated.png";
    public static final String IMG_PKG_BACKOUT = "backout.png";
    public static final String IMG_ELEMENT_COMPONENT1 = "element_component.png";
    public static final String IMG_GHOST_TAG = "ghost.png";
    public static final String IMG_COMPONENT_INPUT = "inputComponent.png";
    public static final String IMG_COMPONENT_OUTPUT = "outputComponent.png";

    // -------------------- wizard images --------------------
    /** 75 by 75 pixels **/
    public static final String IMG_WIZBAN_PACKAGE_DEFINE = "create_package_75.png";

    // -------------------- small images -----------------------
    /** 16 by 16 pixels **/
    public static final String IMG_SMALL_PACKAGE_DEFINE = "small/create_package_16.png";
    /**
     * IMG_ANIMATED_REFRESH has no small/ prefix even though it follows the small images heading,
     * so it resolves to the base folder.
     */
    public static final String IMG_ANIMATED_REFRESH = "refresh.gif";

    // --------------------- preferences ----------------------

    public static final String PREF_NEW_TEXT_LABEL = "pref_new_text_label"; //$NON-NLS-1$
    /**
     * For these preference keys, the string value, not the constant name, is what a preference
     * store reads and writes, so changing a value leaves settings saved under the old key
     * unreachable.
     */
    public static final String PREF_MANAGED_TEXT_LABEL = "pref_managed_text_label"; //$NON-NLS-1$
    public static final String PREF_CO_TEXT_LABEL = "pref_co_text_label"; //$NON-NLS-1$
    public static final String PREF_COS_TEXT_LABEL = "pref_cos_text_label"; //$NON-NLS-1$
    public static final String PREF_EDITED_TEXT_LABEL = "pref_edited_text_label"; //$NON-NLS-1$
    public static final String PREF_NEW_IMAGE_LABEL = "pref_new_image_label"; //$NON-NLS-1$
    public static final String PREF_MANAGED_IMAGE_LABEL = "pref_managed_image_label"; //$NON-NLS-1$
    public static final String PREF_CO_IMAGE_LABEL = "pref_co_image_label"; //$NON-NLS-1$
    public static final String PREF_COS_IMAGE_LABEL = "pref_cos_image_label"; //$NON-NLS-1$
    public static final String PREF_ERRORS_LABEL = "pref_errors_label"; //$NON-NLS-1$
    public static final String PREF_ERRORS_WARNINGS_LABEL = "pref_errors_warnings_label"; //$NON-NLS-1$
    public static final String PREF_ERRORS_WARNINGS_INFO_LABEL = "pref_errors_warnings_info_label"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_MOVE_WITH_HISTORY = "pref_ao_move_move_with_history"; //$NON-NLS-1$
    /**
     * This constant and PREF_AO_MOVE_ACK_ELEM_JUMP have no //$NON-NLS-1$ marker, and the
     * class-level nls suppression already covers them.
     */
    public static final String PREF_AO_MOVE_DEL_FROM_ELEMENT = "pref_ao_move_del_from_element";
    public static final String PREF_AO_MOVE_SYNC = "pref_ao_move_sync"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_ACK_ELEM_JUMP = "pref_ao_move_ack_elem_jump";
    public static final String PREF_AO_MOVE_RETAIN_SIGNOUT = "pref_ao_move_retain_signout"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_SIGNOUT_TO = "pref_ao_move_signout_to"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_ALWAYS_OPEN_AO_DIALOG = "pref_ao_move_always_open_ao_dialog"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_APPEND_TO_PACKAGE = "pref_ao_move_append_to_package"; //$NON-NLS-1$
    public static final String PREF_AO_MOVE_ADD_CHANGES_BEFORE = "pref_ao_move_add_changes_before"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_GEN_IN_PLACE = "pref_ao_gen_gen_in_place"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_GEN_IN_PROJECT = "pref_ao_gen_gen_in_project"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_NOSOURCE = "pref_ao_gen_nosource"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_PROC_GRP = "pref_ao_gen_proc_grp"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_ALWAYS_OPEN_AO_DIALOG = "pref_ao_gen_always_open_ao_dialog"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_ADD_CHANGES_BEFORE = "pref_ao_gen_add_changes_before"; //$NON-NLS-1$
    public static final String PREF_AO_GEN_OVERRIDE_SIGNOUT = "pref_ao_gen_override_signout"; //$NON-NLS-1$
    public static final String PREF_AO_DEL_ALWAYS_OPEN_AO_DIALOG = "pref_ao_del_always_open_ao_dialog"; //$NON-NLS-1$
    public static final String PREF_AO_DEL_OVERRIDE_SIGNOUT = "pref_ao_del_override_signout"; //$NON-NLS-1$
    public static final String PREF_AO_SIGNIN_SIGNOUT_TO = "pref_ao_signin_signout_to"; //$NON-NLS-1$
    /**
     * The key for PREF_AO_SIGNIN_SIGNOUT_CURRENT is spelled pref_ao_signit_signout_current, and
     * lookups match that exact string, so code should use the constant rather than retype the key.
     */
    public static final String PREF_AO_SIGNIN_SIGNOUT_CURRENT = "pref_ao_signit_signout_current"; //$NON-NLS-1$
    public static final String PREF_AO_SIGNIN_ALWAYS_OPEN_AO_DIALOG = "pref_ao_signin_always_open_ao_dialog"; //$NON-NLS-1$
    public static final String PREF_AO_ADD_GENERATE_AFTERWARDS = "pref_ao_add_generate_afterwards"; //$NON-NLS-1$
    public static final String PREF_AO_ADD_OVERRIDE_SIGNOUT = "pref_ao_add_override_signout"; //$NON-NLS-1$
    public static final String PREF_AO_ADD_ALWAYS_OPEN_AO_DIALOG = "pref_ao_add_always_open_ao_dialog"; //$NON-NLS-1$
    public static final String PREF_AO_ADD_TRUNCATE_LINES = "pref_ao_add_truncate_lines"; //$NON-NLS-1$
    public static final String PREF_AO_ADDTOPROJ_ADD_AFTERWARDS = "pref_ao_addtoproj_add_afterwards"; //$NON-NLS-1$
    /**
     * These two keys only name a timeout and a heartbeat limit; no unit or default value is set
     * here.
     */
    public static final String PREF_CONNECTION_AXIS_TIMEOUT = "pref_connection_axis_timeout"; //$NON-NLS-1$
    public static final String PREF_CONNECTION_MFA_HEARTBEAT_MAX_TIME = "pref_connection_mfa_heartbeat_max_time"; //$NON-NLS-1$
    public static final String PREF_ALWAY_SHOW_CI_DESC_LABEL = "pref_always_show_ci_desc_label"; //$NON-NLS-1$
    public static final String PREF_REQUIRE_CCID = "pref_require_ccid"; //$NON-NLS-1$
    /**
     * Several keys do not mirror their constant names: PREF_CCID_CASESENSITIVE is
     * pref_casesensitive_ccid and PREF_OFFLINE_EDIT_CONFLICT_LABEL is
     * pref_show_offline_edit_as_conflict, so search by value when tracing stored settings.
     */
    public static final String PREF_CCID_CASESENSITIVE = "pref_casesensitive_ccid"; //$NON-NLS-1$
    public static final String PREF_CCMERGE_CO_AFTER_MERGE = "pref_ccmerge_co_after_merge"; //$NON-NLS-1$
    public static final String PREF_OFFLINE_EDIT_CONFLICT_LABEL = "pref_show_offline_edit_as_conflict"; //$NON-NLS-1$
    public static final String PREF_GLOBAL_CCID = "pref_global_ccid"; //$NON-NLS-1$
    public static final String PREF_GLOBAL_COMMENT = "pref_global_comment"; //$NON-NLS-1$
    public static final String PREF_DISCONNECT_READ_WRITE = "pref_disconnect_read_write"; //$NON-NLS-1$
    public static final String PREF_UNSHARE_READ_WRITE = "pref_unshare_read_write"; //$NON-NLS-1$

    // -------------------- Options --------------------
    public static final int ONLY_SPACES = 0;
    /**
     * PROMPT, ALWAYS and NEVER take 0, 1 and 2, but PROMPT shares 0 with ONLY_SPACES. The two
     * cannot both be case labels in one switch, and a stored 0 alone cannot tell which was meant.
     */
    public static final int PROMPT = 0;
    public static final int ALWAYS = 1;
    public static final int NEVER = 2;

    // -------------------- Flags --------------------
    public static final String TEXT_ELEMENT_FILECHANGED = "+"; //$NON-NLS-1$
    /**
     * TEXT_ELEMENT_FILECHANGED is + and TEXT_ELEMENT_UNSOURCED is *, both single characters, so
     * keep them distinct for a text label to tell the two states apart.
     */
    public static final String TEXT_ELEMENT_UNSOURCED = "*"; //$NON-NLS-1$
    /**
     * Eight colors rise from white (255,255,255) through deeper blues to (145,212,255) at index 4,
     * then step back through the same values. When indexes 0 to 7 are cycled with wrapping, index
     * 7 (219,241,255) leads back to white with no jump. Each ColorDescriptor.createColor call
     * builds a new Color at class initialization.
     */
    public static final Color[] BG_BLUE_BLINKING_COLORS = {
            ColorDescriptor.createFrom(new RGB(255, 255, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(219, 241, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(194, 232, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(168, 222, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(145, 212, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(168, 222, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(194, 232, 255)).createColor(PlatformUI.getWorkbench().getDisplay()),
            ColorDescriptor.createFrom(new RGB(219, 241, 255)).createColor(PlatformUI.getWorkbench().getDisplay())
    };

    /**
     * The field suffixes are the RGB values in hex: 1368A9 is 0x13=19, 0x68=104, 0xA9=169, and
     * 88888D is 136, 136, 141, so keep each suffix and its RGB in step when editing.
     */
    public static final Color PACKAGE_VIEW_ROW_COLOR_1368A9 = new Color(PlatformUI.getWorkbench().getDisplay(), new RGB(19, 104, 169));
    public static final Color PACKAGE_VIEW_ROW_COLOR_88888D = new Color(PlatformUI.getWorkbench().getDisplay(), new RGB(136, 136, 141));

    /**
     * The package status images use an icon_ file prefix inside small/, unlike the other small/
     * images.
     */
    public static final String IMG_PACKAGE_LOCAL_SCL = "small/icon_local.png";
    public static final String IMG_PACKAGE_DENIED = "small/icon_denied.png";
    public static final String IMG_PACKAGE_EXEC_FAILED = "small/icon_failed.png";

    /**
     * ERROR_BG_COLOR is pale red (255,229,229) and WARNING_BG_COLOR is saturated yellow
     * (252,226,5). Both are created directly with new Color on the workbench display during class
     * initialization.
     */
    public static final Color ERROR_BG_COLOR = new Color(PlatformUI.getWorkbench().getDisplay(), new RGB(255, 229, 229));
    public static final Color WARNING_BG_COLOR = new Color(PlatformUI.getWorkbench().getDisplay(), new RGB(252, 226, 5));

}
