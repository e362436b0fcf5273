/*
 * Resolves data-binding objects for this module's layouts and translates between binding tags,
 * layout resource ids and property-name ids. getDataBinder takes a layout resource id and narrows
 * it to a private id from 1 to 18 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the one string expected for that layout and builds the matching binding
 * class. getLayoutId runs the other way, from tag string to resource id, using
 * InnerLayoutIdLookup, while convertBrIdToString reads names from InnerBrLookup. All tables are
 * static, filled once in static initializers and only read afterwards.
 */
package com.galrator.powerui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrator.powerui.databinding.CellClassgridHeaderTermBindingImpl;
import com.galrator.powerui.databinding.CellClassgridTermBindingImpl;
import com.galrator.powerui.databinding.CellClassoverviewSectionCardBindingImpl;
import com.galrator.powerui.databinding.CellDistrictsearchDistrictBindingImpl;
import com.galrator.powerui.databinding.CellGlobalAssignmentBindingImpl;
import com.galrator.powerui.databinding.CellGlobalAttendanceMarkBindingImpl;
import com.galrator.powerui.databinding.CellGlobalSelectableStudentBindingImpl;
import com.galrator.powerui.databinding.CellGlobalSelectableTermBindingImpl;
import com.galrator.powerui.databinding.CellGlobalStandardGradeBindingImpl;
import com.galrator.powerui.databinding.CellRecentdistrictsDistrictBindingImpl;
import com.galrator.powerui.databinding.DialogSamlBindingImpl;
import com.galrator.powerui.databinding.FragmentAuthenticationBindingImpl;
import com.galrator.powerui.databinding.FragmentDistrictCodeBindingImpl;
import com.galrator.powerui.databinding.FragmentEnterServerAddressBindingImpl;
import com.galrator.powerui.databinding.FragmentForgotPasswordBindingImpl;
import com.galrator.powerui.databinding.FragmentForgotUsernameBindingImpl;
import com.galrator.powerui.databinding.FragmentRecentDistrictsBindingImpl;
import com.galrator.powerui.databinding.FragmentResetPasswordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout is known here under three keys that must stay in step: its R.layout resource id, a
 * private constant below, and a root tag of the form "layout/<layout name>_0". Adding a layout
 * means adding it to INTERNAL_LAYOUT_ID_LOOKUP, to a switch case in getDataBinder and to
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private layout ids run from 1 to 18 with no gaps and never use 0. That is because 0 is what
   * SparseIntArray.get returns for an absent key, and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  private static final int LAYOUT_CELLCLASSGRIDHEADERTERM = 1;

  private static final int LAYOUT_CELLCLASSGRIDTERM = 2;

  private static final int LAYOUT_CELLCLASSOVERVIEWSECTIONCARD = 3;

  private static final int LAYOUT_CELLDISTRICTSEARCHDISTRICT = 4;

  private static final int LAYOUT_CELLGLOBALASSIGNMENT = 5;

  private static final int LAYOUT_CELLGLOBALATTENDANCEMARK = 6;

  private static final int LAYOUT_CELLGLOBALSELECTABLESTUDENT = 7;

  private static final int LAYOUT_CELLGLOBALSELECTABLETERM = 8;

  private static final int LAYOUT_CELLGLOBALSTANDARDGRADE = 9;

  private static final int LAYOUT_CELLRECENTDISTRICTSDISTRICT = 10;

  private static final int LAYOUT_DIALOGSAML = 11;

  private static final int LAYOUT_FRAGMENTAUTHENTICATION = 12;

  private static final int LAYOUT_FRAGMENTDISTRICTCODE = 13;

  private static final int LAYOUT_FRAGMENTENTERSERVERADDRESS = 14;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 15;

  private static final int LAYOUT_FRAGMENTFORGOTUSERNAME = 16;

  private static final int LAYOUT_FRAGMENTRECENTDISTRICTS = 17;

  private static final int LAYOUT_FRAGMENTRESETPASSWORD = 18;

  /**
   * Maps R.layout resource ids to the private ids above, and the initial capacity of 18 matches
   * the number of entries put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_classgrid_header_term, LAYOUT_CELLCLASSGRIDHEADERTERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_classgrid_term, LAYOUT_CELLCLASSGRIDTERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_classoverview_section_card, LAYOUT_CELLCLASSOVERVIEWSECTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_districtsearch_district, LAYOUT_CELLDISTRICTSEARCHDISTRICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_global_assignment, LAYOUT_CELLGLOBALASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_global_attendance_mark, LAYOUT_CELLGLOBALATTENDANCEMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_global_selectable_student, LAYOUT_CELLGLOBALSELECTABLESTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_global_selectable_term, LAYOUT_CELLGLOBALSELECTABLETERM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_global_standard_grade, LAYOUT_CELLGLOBALSTANDARDGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_recentdistricts_district, LAYOUT_CELLRECENTDISTRICTSDISTRICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_saml, LAYOUT_DIALOGSAML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authentication, LAYOUT_FRAGMENTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_district_code, LAYOUT_FRAGMENTDISTRICTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_server_address, LAYOUT_FRAGMENTENTERSERVERADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_username, LAYOUT_FRAGMENTFORGOTUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_districts, LAYOUT_FRAGMENTRECENTDISTRICTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_password, LAYOUT_FRAGMENTRESETPASSWORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Any resource id not put into the table yields 0, which skips the whole block and ends in the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and it must match the expected string for this layout
      // exactly.
      final Object tag = view.getTag();
      // A known layout whose root has no tag counts as an error rather than as "not handled", so
      // it throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals on a string literal, so a tag that is not a String
      // never matches. A tag from another layout, such as "layout/dialog_saml_0" passed with the
      // resource id of fragment_authentication, reaches that case's throw, and the received tag
      // appears in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_CELLCLASSGRIDHEADERTERM: {
          if ("layout/cell_classgrid_header_term_0".equals(tag)) {
            return new CellClassgridHeaderTermBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_classgrid_header_term is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCLASSGRIDTERM: {
          if ("layout/cell_classgrid_term_0".equals(tag)) {
            return new CellClassgridTermBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_classgrid_term is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCLASSOVERVIEWSECTIONCARD: {
          if ("layout/cell_classoverview_section_card_0".equals(tag)) {
            return new CellClassoverviewSectionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_classoverview_section_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDISTRICTSEARCHDISTRICT: {
          if ("layout/cell_districtsearch_district_0".equals(tag)) {
            return new CellDistrictsearchDistrictBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_districtsearch_district is invalid. Received: " + tag);
        }
        // Worked example: R.layout.cell_global_assignment narrows to 5. The root tag
        // "layout/cell_global_assignment_0" matches, so a new CellGlobalAssignmentBindingImpl is
        // built on the given component and view.
        case  LAYOUT_CELLGLOBALASSIGNMENT: {
          if ("layout/cell_global_assignment_0".equals(tag)) {
            return new CellGlobalAssignmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_global_assignment is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGLOBALATTENDANCEMARK: {
          if ("layout/cell_global_attendance_mark_0".equals(tag)) {
            return new CellGlobalAttendanceMarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_global_attendance_mark is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGLOBALSELECTABLESTUDENT: {
          if ("layout/cell_global_selectable_student_0".equals(tag)) {
            return new CellGlobalSelectableStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_global_selectable_student is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGLOBALSELECTABLETERM: {
          if ("layout/cell_global_selectable_term_0".equals(tag)) {
            return new CellGlobalSelectableTermBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_global_selectable_term is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGLOBALSTANDARDGRADE: {
          if ("layout/cell_global_standard_grade_0".equals(tag)) {
            return new CellGlobalStandardGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_global_standard_grade is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRECENTDISTRICTSDISTRICT: {
          if ("layout/cell_recentdistricts_district_0".equals(tag)) {
            return new CellRecentdistrictsDistrictBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_recentdistricts_district is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAML: {
          if ("layout/dialog_saml_0".equals(tag)) {
            return new DialogSamlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_saml is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHENTICATION: {
          if ("layout/fragment_authentication_0".equals(tag)) {
            return new FragmentAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISTRICTCODE: {
          if ("layout/fragment_district_code_0".equals(tag)) {
            return new FragmentDistrictCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_district_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENTERSERVERADDRESS: {
          if ("layout/fragment_enter_server_address_0".equals(tag)) {
            return new FragmentEnterServerAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_enter_server_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTUSERNAME: {
          if ("layout/fragment_forgot_username_0".equals(tag)) {
            return new FragmentForgotUsernameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_username is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTDISTRICTS: {
          if ("layout/fragment_recent_districts_0".equals(tag)) {
            return new FragmentRecentDistrictsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recent_districts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESETPASSWORD: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new FragmentResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown here, since every known id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same narrowing as the single-view overload, with 0 meaning an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, so a known layout with an untagged first view
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several views, so this method returns null for every
    // input that does not throw.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without touching the map, since 0 is this method's answer for "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // Looks up the exact tag string, so "layout/dialog_saml_0" gives R.layout.dialog_saml. An
    // unlisted tag gets null from the HashMap, which becomes 0 here, and a found Integer is
    // unboxed to the resource id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 16 yields null rather
    // than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper shipped with the data binding base adapters library, so layouts and property
    // ids known there are resolved as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so it is built only when this class is first used, on the
   * first call to convertBrIdToString, and not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * Maps property ids 0 to 16 to their names, and its 17 entries match the capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 names "_all", which data binding uses to mean that every property changed.
      sKeys.put(0, "_all");
      sKeys.put(1, "assignment");
      sKeys.put(2, "attendanceMark");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "eventHandler");
      sKeys.put(5, "isCurrentTerm");
      sKeys.put(6, "isSelected");
      sKeys.put(7, "model");
      sKeys.put(8, "standardGrade");
      sKeys.put(9, "student");
      sKeys.put(10, "term");
      sKeys.put(11, "termEmptyGradeContentDescription");
      sKeys.put(12, "termGradeContentDescription");
      sKeys.put(13, "termLabel");
      sKeys.put(14, "termPercentContentDescription");
      sKeys.put(15, "termSection");
      sKeys.put(16, "viewModel");
    }
  }

  /**
   * Is loaded lazily like InnerBrLookup, here on the first call to getLayoutId with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to R.layout ids, with 18 entries, one per layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each key is the same literal that getDataBinder compares against for that layout. So a tag
      // accepted there maps back here to the resource id that led to it.
      sKeys.put("layout/cell_classgrid_header_term_0", com.galrator.powerui.R.layout.cell_classgrid_header_term);
      sKeys.put("layout/cell_classgrid_term_0", com.galrator.powerui.R.layout.cell_classgrid_term);
      sKeys.put("layout/cell_classoverview_section_card_0", com.galrator.powerui.R.layout.cell_classoverview_section_card);
      sKeys.put("layout/cell_districtsearch_district_0", com.galrator.powerui.R.layout.cell_districtsearch_district);
      sKeys.put("layout/cell_global_assignment_0", com.galrator.powerui.R.layout.cell_global_assignment);
      sKeys.put("layout/cell_global_attendance_mark_0", com.galrator.powerui.R.layout.cell_global_attendance_mark);
      sKeys.put("layout/cell_global_selectable_student_0", com.galrator.powerui.R.layout.cell_global_selectable_student);
      sKeys.put("layout/cell_global_selectable_term_0", com.galrator.powerui.R.layout.cell_global_selectable_term);
      sKeys.put("layout/cell_global_standard_grade_0", com.galrator.powerui.R.layout.cell_global_standard_grade);
      sKeys.put("layout/cell_recentdistricts_district_0", com.galrator.powerui.R.layout.cell_recentdistricts_district);
      sKeys.put("layout/dialog_saml_0", com.galrator.powerui.R.layout.dialog_saml);
      sKeys.put("layout/fragment_authentication_0", com.galrator.powerui.R.layout.fragment_authentication);
      sKeys.put("layout/fragment_district_code_0", com.galrator.powerui.R.layout.fragment_district_code);
      sKeys.put("layout/fragment_enter_server_address_0", com.galrator.powerui.R.layout.fragment_enter_server_address);
      sKeys.put("layout/fragment_forgot_password_0", com.galrator.powerui.R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_forgot_username_0", com.galrator.powerui.R.layout.fragment_forgot_username);
      sKeys.put("layout/fragment_recent_districts_0", com.galrator.powerui.R.layout.fragment_recent_districts);
      sKeys.put("layout/fragment_reset_password_0", com.galrator.powerui.R.layout.fragment_reset_password);
    }
  }
}
