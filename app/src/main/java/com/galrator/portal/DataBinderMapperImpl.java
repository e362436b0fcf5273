/*
 * Turns a layout resource id plus an inflated root view into the matching binding object for this
 * module's 22 layouts, and answers the reverse lookups the binding library asks for. getDataBinder
 * first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a small local constant, then
 * checks the root view's tag against the expected string before constructing the binding class.
 * getLayoutId goes from a tag string back to a resource id, and convertBrIdToString goes from a
 * property id to its name; both read static tables that are filled once, when their holder classes
 * initialize. collectDependencies returns the mappers of two other packages.
 */
package com.galrator.portal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.portal.databinding.CellAssignmentsCardBindingImpl;
import com.galrator.portal.databinding.CellDashboardAnnouncementBindingImpl;
import com.galrator.portal.databinding.CellDashboardAttendanceMarkBindingImpl;
import com.galrator.portal.databinding.CellDashboardEditSwitchBindingImpl;
import com.galrator.portal.databinding.CellScheduleSectionMeetingBindingImpl;
import com.galrator.portal.databinding.FragmentAccountSettingsBindingImpl;
import com.galrator.portal.databinding.FragmentAcknowledgementsBindingImpl;
import com.galrator.portal.databinding.FragmentAssignmentsBindingImpl;
import com.galrator.portal.databinding.FragmentClassDetailsBindingImpl;
import com.galrator.portal.databinding.FragmentCustomBindingImpl;
import com.galrator.portal.databinding.FragmentDashboardBindingImpl;
import com.galrator.portal.databinding.FragmentFormsBindingImpl;
import com.galrator.portal.databinding.FragmentHelpBindingImpl;
import com.galrator.portal.databinding.FragmentMfeBindingImpl;
import com.galrator.portal.databinding.FragmentMfeChatBindingImpl;
import com.galrator.portal.databinding.FragmentPaymentBindingImpl;
import com.galrator.portal.databinding.FragmentPrivacyBindingImpl;
import com.galrator.portal.databinding.FragmentSchoolBindingImpl;
import com.galrator.portal.databinding.FragmentSendFeedbackBindingImpl;
import com.galrator.portal.databinding.IncludeClassdetailsToolbarBindingImpl;
import com.galrator.portal.databinding.ViewMoreHeaderBindingImpl;
import com.galrator.portal.databinding.WidgetBaseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables, so any instance behaves the same as
 * any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 22 and start above 0 for a reason: SparseIntArray.get
   * returns 0 for a key it lacks, so 0 is the "not one of these layouts" marker that getDataBinder
   * tests with > 0. Numbering from 0 would make the first layout indistinguishable from an unknown
   * id.
   */
  private static final int LAYOUT_CELLASSIGNMENTSCARD = 1;

  private static final int LAYOUT_CELLDASHBOARDANNOUNCEMENT = 2;

  private static final int LAYOUT_CELLDASHBOARDATTENDANCEMARK = 3;

  private static final int LAYOUT_CELLDASHBOARDEDITSWITCH = 4;

  private static final int LAYOUT_CELLSCHEDULESECTIONMEETING = 5;

  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 6;

  private static final int LAYOUT_FRAGMENTACKNOWLEDGEMENTS = 7;

  private static final int LAYOUT_FRAGMENTASSIGNMENTS = 8;

  private static final int LAYOUT_FRAGMENTCLASSDETAILS = 9;

  private static final int LAYOUT_FRAGMENTCUSTOM = 10;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 11;

  private static final int LAYOUT_FRAGMENTFORMS = 12;

  private static final int LAYOUT_FRAGMENTHELP = 13;

  private static final int LAYOUT_FRAGMENTMFE = 14;

  private static final int LAYOUT_FRAGMENTMFECHAT = 15;

  private static final int LAYOUT_FRAGMENTPAYMENT = 16;

  private static final int LAYOUT_FRAGMENTPRIVACY = 17;

  private static final int LAYOUT_FRAGMENTSCHOOL = 18;

  private static final int LAYOUT_FRAGMENTSENDFEEDBACK = 19;

  private static final int LAYOUT_INCLUDECLASSDETAILSTOOLBAR = 20;

  private static final int LAYOUT_VIEWMOREHEADER = 21;

  private static final int LAYOUT_WIDGETBASE = 22;

  /**
   * Keyed by R.layout resource ids, whose values are arbitrary ints, and holding the local
   * constants 1 to 22 as values, so the switches in getDataBinder can use the fixed constants as
   * case labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // One put per layout. A layout missing here makes getDataBinder return null for it even if it
    // has a case below, because the lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.cell_assignments_card, LAYOUT_CELLASSIGNMENTSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.cell_dashboard_announcement, LAYOUT_CELLDASHBOARDANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.cell_dashboard_attendance_mark, LAYOUT_CELLDASHBOARDATTENDANCEMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.cell_dashboard_edit_switch, LAYOUT_CELLDASHBOARDEDITSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.cell_schedule_section_meeting, LAYOUT_CELLSCHEDULESECTIONMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_acknowledgements, LAYOUT_FRAGMENTACKNOWLEDGEMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_assignments, LAYOUT_FRAGMENTASSIGNMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_class_details, LAYOUT_FRAGMENTCLASSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_custom, LAYOUT_FRAGMENTCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_forms, LAYOUT_FRAGMENTFORMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_mfe, LAYOUT_FRAGMENTMFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_mfe_chat, LAYOUT_FRAGMENTMFECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_school, LAYOUT_FRAGMENTSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.fragment_send_feedback, LAYOUT_FRAGMENTSENDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.include_classdetails_toolbar, LAYOUT_INCLUDECLASSDETAILSTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.view_more_header, LAYOUT_VIEWMOREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galrator.portal.R.layout.widget_base, LAYOUT_WIDGETBASE);
  }

  /**
   * Builds the binding for a single root view. Example: with layoutId R.layout.fragment_help the
   * table yields 13, the view's tag must equal "layout/fragment_help_0", and a
   * FragmentHelpBindingImpl is created from the component and view. An id that is not in the table
   * returns null without reading the view, while a known id with a wrong tag throws instead of
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any layout outside this module's table, which sends control straight to the
    // final return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the id is known to be one of these layouts; a known layout
      // whose root has no tag fails with a RuntimeException here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CELLASSIGNMENTSCARD: {
          // Calling equals on the literal keeps the test valid for a tag of any type. Only an
          // exact string match passes, so a non-String tag or any other string reaches the throw
          // below.
          if ("layout/cell_assignments_card_0".equals(tag)) {
            return new CellAssignmentsCardBindingImpl(component, view);
          }
          // Each case ends in a throw when the tag does not match, so a known layout never falls
          // through to the null return. The message carries the received tag for diagnosis.
          throw new IllegalArgumentException("The tag for cell_assignments_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDASHBOARDANNOUNCEMENT: {
          if ("layout/cell_dashboard_announcement_0".equals(tag)) {
            return new CellDashboardAnnouncementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_dashboard_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDASHBOARDATTENDANCEMARK: {
          if ("layout/cell_dashboard_attendance_mark_0".equals(tag)) {
            return new CellDashboardAttendanceMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_dashboard_attendance_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDASHBOARDEDITSWITCH: {
          if ("layout/cell_dashboard_edit_switch_0".equals(tag)) {
            return new CellDashboardEditSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_dashboard_edit_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSCHEDULESECTIONMEETING: {
          if ("layout/cell_schedule_section_meeting_0".equals(tag)) {
            return new CellScheduleSectionMeetingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_schedule_section_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTSETTINGS: {
          if ("layout/fragment_account_settings_0".equals(tag)) {
            return new FragmentAccountSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACKNOWLEDGEMENTS: {
          if ("layout/fragment_acknowledgements_0".equals(tag)) {
            return new FragmentAcknowledgementsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_acknowledgements is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSIGNMENTS: {
          if ("layout/fragment_assignments_0".equals(tag)) {
            return new FragmentAssignmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assignments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLASSDETAILS: {
          if ("layout/fragment_class_details_0".equals(tag)) {
            return new FragmentClassDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_class_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOM: {
          if ("layout/fragment_custom_0".equals(tag)) {
            return new FragmentCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORMS: {
          if ("layout/fragment_forms_0".equals(tag)) {
            return new FragmentFormsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMFE: {
          if ("layout/fragment_mfe_0".equals(tag)) {
            return new FragmentMfeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mfe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMFECHAT: {
          if ("layout/fragment_mfe_chat_0".equals(tag)) {
            return new FragmentMfeChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mfe_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENT: {
          if ("layout/fragment_payment_0".equals(tag)) {
            return new FragmentPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHOOL: {
          if ("layout/fragment_school_0".equals(tag)) {
            return new FragmentSchoolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_school is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDFEEDBACK: {
          if ("layout/fragment_send_feedback_0".equals(tag)) {
            return new FragmentSendFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECLASSDETAILSTOOLBAR: {
          if ("layout/include_classdetails_toolbar_0".equals(tag)) {
            return new IncludeClassdetailsToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_classdetails_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOREHEADER: {
          if ("layout/view_more_header_0".equals(tag)) {
            return new ViewMoreHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_more_header is invalid. Received: " + tag);
        }
        // The last case uses local constant 22, the highest value in INTERNAL_LAYOUT_ID_LOOKUP.
        // Its tag literal must equal the key stored for widget_base in InnerLayoutIdLookup so both
        // lookup directions agree.
        case  LAYOUT_WIDGETBASE: {
          if ("layout/widget_base_0".equals(tag)) {
            return new WidgetBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_base is invalid. Received: " + tag);
        }
      }
    }
    // With the current table this is reached only for ids that were not found, since every listed
    // case either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views, where the tag is taken from the
   * first view only. A null or empty array returns null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as the single-view method, with 0 again meaning an unknown
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Although no binding is built below, a known layout whose first view lacks a tag still
      // throws here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so every known layout that passes the tag check ends at the null
      // return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to its resource id. Example: "layout/widget_base_0" yields
   * R.layout.widget_base, while a null tag or any string not in InnerLayoutIdLookup yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 before the table is touched, so InnerLayoutIdLookup is not
    // initialized for it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // map is built on the first tag lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a property id: 28 gives "viewModel" and 0 gives "_all".
   * SparseArray.get returns null for ids outside 0 to 28, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Creates new mapper instances on each call and returns them in a fixed order: first the base
   * adapters mapper from the data binding library, then the mapper in com.galrator.powerui.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galrator.powerui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static table is built on first use. Ids 0 to 28 and their names must stay
   * identical to the constants in BR, or convertBrIdToString reports the wrong name for an id.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 29 matches the 29 ids, 0 through 28.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      // Id 0 is the library's whole-object marker and is listed here like any named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "assignment");
      sKeys.put(2, "attendanceMark");
      sKeys.put(3, "checkedListener");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "disabledMessage");
      sKeys.put(6, "emailAddress");
      sKeys.put(7, "eventHandler");
      sKeys.put(8, "handler");
      sKeys.put(9, "info");
      sKeys.put(10, "isCurrentTerm");
      sKeys.put(11, "isSelected");
      sKeys.put(12, "item");
      sKeys.put(13, "model");
      sKeys.put(14, "school");
      sKeys.put(15, "sectionMeeting");
      sKeys.put(16, "standardGrade");
      sKeys.put(17, "student");
      sKeys.put(18, "teacherClickListener");
      sKeys.put(19, "term");
      sKeys.put(20, "termEmptyGradeContentDescription");
      sKeys.put(21, "termGradeContentDescription");
      sKeys.put(22, "termLabel");
      sKeys.put(23, "termPercentContentDescription");
      sKeys.put(24, "termSection");
      sKeys.put(25, "toolbarEventHandler");
      sKeys.put(26, "toolbarViewModel");
      sKeys.put(27, "userType");
      sKeys.put(28, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id map used by getLayoutId. Each key must be the same literal that
   * getDataBinder compares against for that layout; otherwise a tag accepted in one direction
   * would be unknown in the other.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 22 gives one entry per layout, the same count as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/cell_assignments_card_0", com.galrator.portal.R.layout.cell_assignments_card);
      sKeys.put("layout/cell_dashboard_announcement_0", com.galrator.portal.R.layout.cell_dashboard_announcement);
      sKeys.put("layout/cell_dashboard_attendance_mark_0", com.galrator.portal.R.layout.cell_dashboard_attendance_mark);
      sKeys.put("layout/cell_dashboard_edit_switch_0", com.galrator.portal.R.layout.cell_dashboard_edit_switch);
      sKeys.put("layout/cell_schedule_section_meeting_0", com.galrator.portal.R.layout.cell_schedule_section_meeting);
      sKeys.put("layout/fragment_account_settings_0", com.galrator.portal.R.layout.fragment_account_settings);
      sKeys.put("layout/fragment_acknowledgements_0", com.galrator.portal.R.layout.fragment_acknowledgements);
      sKeys.put("layout/fragment_assignments_0", com.galrator.portal.R.layout.fragment_assignments);
      sKeys.put("layout/fragment_class_details_0", com.galrator.portal.R.layout.fragment_class_details);
      sKeys.put("layout/fragment_custom_0", com.galrator.portal.R.layout.fragment_custom);
      sKeys.put("layout/fragment_dashboard_0", com.galrator.portal.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_forms_0", com.galrator.portal.R.layout.fragment_forms);
      sKeys.put("layout/fragment_help_0", com.galrator.portal.R.layout.fragment_help);
      sKeys.put("layout/fragment_mfe_0", com.galrator.portal.R.layout.fragment_mfe);
      sKeys.put("layout/fragment_mfe_chat_0", com.galrator.portal.R.layout.fragment_mfe_chat);
      sKeys.put("layout/fragment_payment_0", com.galrator.portal.R.layout.fragment_payment);
      sKeys.put("layout/fragment_privacy_0", com.galrator.portal.R.layout.fragment_privacy);
      sKeys.put("layout/fragment_school_0", com.galrator.portal.R.layout.fragment_school);
      sKeys.put("layout/fragment_send_feedback_0", com.galrator.portal.R.layout.fragment_send_feedback);
      sKeys.put("layout/include_classdetails_toolbar_0", com.galrator.portal.R.layout.include_classdetails_toolbar);
      sKeys.put("layout/view_more_header_0", com.galrator.portal.R.layout.view_more_header);
      // All keys are distinct, so no later put overwrites an earlier one. A duplicate key would
      // silently keep only the last resource id.
      sKeys.put("layout/widget_base_0", com.galrator.portal.R.layout.widget_base);
    }
  }
}
