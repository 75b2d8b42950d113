/*
 * Turns a layout resource id and an inflated root view into the matching data binding object, and
 * turns a root-view tag string back into a layout id. getDataBinder switches on the id and checks
 * that the view's tag is exactly that layout's "layout/<name>_0" string. Only then does it
 * construct the binding class. getLayoutId is the reverse table from those same tag strings to
 * ids. The two methods share no state, but for every tag getLayoutId must return the very constant
 * that getDataBinder switches on. Ids come from the imported R class and from two other R classes
 * named in full, and convertBrIdToString reads a fixed table of two names.
 */
package android.databinding;

import android.view.View;

import com.jalvono.account.databinding.ActivityForgotPwdBinding;
import com.jalvono.account.databinding.ActivityLoginBinding;
import com.jalvono.account.databinding.ActivityMineBinding;
import com.jalvono.account.databinding.ActivityPhoneCheckBinding;
import com.jalvono.account.databinding.ActivityRegisterBinding;
import com.jalvono.account.databinding.ActivitySmsCaptchaLoginBinding;
import com.jalvono.account.databinding.FragmentMineBinding;
import com.jalvono.account.databinding.ItemMineBinding;
import com.jalvono.account.databinding.ItemMineChildBinding;
import com.jalvono.account.databinding.ItemMineGroupBinding;
import com.jalvono.account.databinding.ItemMineHeadBinding;
import com.jalvono.community.R;
import com.jalvono.community.databinding.ActivityEditComponenBinding;
import com.jalvono.community.databinding.ActivityEditFunctionBinding;
import com.jalvono.community.databinding.ActivityGuideBinding;
import com.jalvono.community.databinding.ActivityLaunchBinding;
import com.jalvono.community.databinding.ActivityMainBinding;
import com.jalvono.community.databinding.ActivitySearchBinding;
import com.jalvono.community.databinding.ActivitySearchFunctionBinding;
import com.jalvono.community.databinding.ActivitySwitchUrlBinding;
import com.jalvono.community.databinding.FragmentIndexBinding;
import com.jalvono.community.databinding.FragmentSearchFunctionBinding;
import com.jalvono.community.databinding.FragmentSearchHistoryBinding;
import com.jalvono.community.databinding.FragmentSearchIdleUsedBinding;
import com.jalvono.community.databinding.FragmentSearchNewsBinding;
import com.jalvono.community.databinding.FragmentSearchResultBinding;
import com.jalvono.community.databinding.ItemBottomAddBinding;
import com.jalvono.community.databinding.ItemCarCardBinding;
import com.jalvono.community.databinding.ItemDoorCardBinding;
import com.jalvono.community.databinding.ItemEditComponentChildBinding;
import com.jalvono.community.databinding.ItemEditComponentGroupBinding;
import com.jalvono.community.databinding.ItemEditComponentHeadBinding;
import com.jalvono.community.databinding.ItemEditFunctionChildBinding;
import com.jalvono.community.databinding.ItemEditFunctionGroupBinding;
import com.jalvono.community.databinding.ItemHotProductBinding;
import com.jalvono.community.databinding.ItemIndexFooterBinding;
import com.jalvono.community.databinding.ItemNewsBinding;
import com.jalvono.community.databinding.ItemSearchFunctionBinding;
import com.jalvono.community.databinding.ItemSearchHistoryBinding;
import com.jalvono.community.databinding.ItemSearchNewsBinding;
import com.jalvono.community.databinding.ItemSwitchUrlBinding;
import com.jalvono.library.databinding.ActivitySimpleWebviewBinding;
import com.jalvono.library.databinding.DialogDatePickerBinding;
import com.jalvono.library.databinding.DialogDisclaimerBinding;
import com.jalvono.library.databinding.DialogLoadingRebuildBakBinding;
import com.jalvono.library.databinding.DialogLoadingRebuildBinding;
import com.jalvono.library.databinding.DialogNumberPickerBinding;
import com.jalvono.library.databinding.DialogPicChooseBinding;
import com.jalvono.library.databinding.DialogRegionPickerBinding;
import com.jalvono.library.databinding.DialogSureCancelBinding;
import com.jalvono.library.databinding.DialogTimePickerBinding;
import com.jalvono.library.databinding.ItemBannerBinding;
import com.jalvono.library.databinding.ItemBannerContentBinding;
import com.jalvono.library.databinding.ItemViewContainerBinding;
import com.jalvono.library.databinding.ViewLoadingEmptyRetryBinding;
import com.jalvono.library.databinding.ViewSettingBinding;
import com.jalvono.library.databinding.ViewTitleBarBinding;
import com.jalvono.property.databinding.ActivityPropertyHousekeeperBinding;
import com.jalvono.property.databinding.FragmentPropertyHousekeeperBinding;
import com.jalvono.property.databinding.ItemHousekeeperBinding;
import com.jalvono.property.databinding.ItemHousekeeperFooterBinding;
import com.jalvono.property.databinding.ItemHousekeeperHeadBakBinding;
import com.jalvono.property.databinding.ItemHousekeeperHeadBinding;

/**
 * Extends the data binding library's DataBinderMapper and overrides its lookup methods, keeping
 * the mapping in switch statements and constants rather than in collections. The class has
 * package-private access and no instance fields, so one instance serves every layout listed below.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and holds no state, so constructing it has no side effects and any number
   * of instances behave the same.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Returns a new binding for the single root view of a layout. For a known id it first reads the
   * view's tag. A null tag throws RuntimeException, a tag equal to that layout's string yields the
   * binding, and any other tag throws IllegalArgumentException naming the layout and the tag
   * received. An id that matches no case falls through to return null. Each call builds a fresh
   * binding object, since nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Switch labels must be distinct compile-time constants, so the ids taken from the imported R
    // and from the fully qualified R classes cannot share a value. A clash would stop compilation
    // rather than silently pick one branch.
    switch(layoutId) {
      case  R.layout.activity_edit_componen: {
        // The tag is read as Object, and the check below compares it with a String literal. A tag
        // of any other type, such as an Integer, therefore never matches and ends in the
        // IllegalArgumentException.
        final Object tag = view.getTag();
        // A view with no tag at all fails here with a plain RuntimeException, before any
        // comparison, so a missing tag and a wrong tag report different exception types.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, and the comparison is exact and case-sensitive: a
        // tag of "layout/activity_edit_componen_1" or "Layout/activity_edit_componen_0" does not
        // match.
        if ("layout/activity_edit_componen_0".equals(tag)) {
          return new ActivityEditComponenBinding(bindingComponent, view);
        }
        // Worked example: a view tagged "layout/activity_main_0" passed with this layout's id
        // gives the message "The tag for activity_edit_componen is invalid. Received:
        // layout/activity_main_0". The message shows that the id and the view disagree.
        throw new IllegalArgumentException("The tag for activity_edit_componen is invalid. Received: " + tag);
      }
      // The binding comes back with the static type ViewDataBinding, so a caller that needs
      // ActivityEditFunctionBinding's own members must cast the result.
      case  R.layout.activity_edit_function: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_edit_function_0".equals(tag)) {
          return new ActivityEditFunctionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_function is invalid. Received: " + tag);
      }
      // activity_forgot_pwd is keyed on the imported R both here and in getLayoutId, so a tag read
      // from its root view maps back to this same case.
      case  R.layout.activity_forgot_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_forgot_pwd_0".equals(tag)) {
          // Only a view whose tag passed the check reaches a constructor, so
          // ActivityForgotPwdBinding is never built from a view meant for another layout.
          return new ActivityForgotPwdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_pwd is invalid. Received: " + tag);
      }
      // Cases appear in alphabetical order of layout name. Switch dispatch does not depend on that
      // order, so a new layout can be placed by its name.
      case  R.layout.activity_guide: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_guide_0".equals(tag)) {
          return new ActivityGuideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      // Every case either returns a new binding or throws, so a null result from this method only
      // ever means that the id is not handled, never that the view was bad.
      case  R.layout.activity_launch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_launch_0".equals(tag)) {
          return new ActivityLaunchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      // activity_login and activity_sms_captcha_login are separate cases with separate tags. A
      // view from one passed with the other's id fails the equals check and throws.
      case  R.layout.activity_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // This label comes from com.jalvono.base.R, not the imported community R, while the binding
      // class it builds is in com.jalvono.community.databinding. getLayoutId must return the same
      // com.jalvono.base.R constant for "layout/activity_main_0".
      case  com.jalvono.base.R.layout.activity_main: {
        // Only the value of the fully qualified constant selects this branch. Any other int,
        // whichever R class it came from, reaches a different case or the final return null.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // activity_mine and the item_mine layouts further down each have their own id and tag, so
      // the binding for one is never built from another's view.
      case  R.layout.activity_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_mine_0".equals(tag)) {
          return new ActivityMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
      }
      // Worked trace: getDataBinder(c, v, R.layout.activity_phone_check), with v tagged
      // "layout/activity_phone_check_0", passes the null check, matches the literal and returns
      // new ActivityPhoneCheckBinding(c, v).
      case  R.layout.activity_phone_check: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_phone_check_0".equals(tag)) {
          return new ActivityPhoneCheckBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_check is invalid. Received: " + tag);
      }
      // Unlike item_housekeeper_head_bak further down, this layout is keyed on the imported R.
      // getLayoutId likewise returns the imported R constant for
      // "layout/activity_property_housekeeper_0".
      case  R.layout.activity_property_housekeeper: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_property_housekeeper_0".equals(tag)) {
          return new ActivityPropertyHousekeeperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_property_housekeeper is invalid. Received: " + tag);
      }
      // Each branch ends in a return or a throw, so no case falls through into the next and no
      // break statements are needed.
      case  R.layout.activity_register: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      // activity_search and activity_search_function are distinct entries. The check uses the
      // whole string, so "layout/activity_search_0" cannot match the longer
      // "layout/activity_search_function_0" by prefix.
      case  R.layout.activity_search: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case  R.layout.activity_search_function: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_search_function_0".equals(tag)) {
          return new ActivitySearchFunctionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_function is invalid. Received: " + tag);
      }
      // Although ActivitySimpleWebviewBinding is imported from com.jalvono.library, its layout id is
      // read from com.jalvono.base.R. Keep this pairing in step with the
      // "layout/activity_simple_webview_0" case in getLayoutId.
      case  com.jalvono.base.R.layout.activity_simple_webview: {
        // Because the label is a fully qualified constant, moving this layout to another R class
        // changes both this case expression and the return in getLayoutId. The import of the
        // binding class stays as it is.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_simple_webview_0".equals(tag)) {
          return new ActivitySimpleWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_webview is invalid. Received: " + tag);
      }
      // The tag repeats the layout name exactly, underscores included. A rename of the layout has
      // to change the case label, this literal, the message text and the getLayoutId entry
      // together.
      case  R.layout.activity_sms_captcha_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_sms_captcha_login_0".equals(tag)) {
          return new ActivitySmsCaptchaLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms_captcha_login is invalid. Received: " + tag);
      }
      // activity_switch_url and item_switch_url use separate ids and tags, so a list item view
      // passed with the activity id fails the tag check.
      case  R.layout.activity_switch_url: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_switch_url_0".equals(tag)) {
          return new ActivitySwitchUrlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_url is invalid. Received: " + tag);
      }
      // The dialog layouts from here to dialog_time_picker all use com.jalvono.base.R, and their
      // entries in getLayoutId use the same class.
      case  com.jalvono.base.R.layout.dialog_date_picker: {
        // Like every case here, this one inspects nothing about the view but its tag before the
        // binding constructor runs.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_date_picker_0".equals(tag)) {
          return new DialogDatePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
      }
      // dialog_disclaimer's tag maps back in getLayoutId to the same fully qualified id, so its
      // binding can be rebuilt from the tag alone.
      case  com.jalvono.base.R.layout.dialog_disclaimer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_disclaimer_0".equals(tag)) {
          return new DialogDisclaimerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_disclaimer is invalid. Received: " + tag);
      }
      // dialog_loading_rebuild and dialog_loading_rebuild_bak are matched on whole tags. The
      // "_bak" tag "layout/dialog_loading_rebuild_bak_0" never satisfies this check, and this tag
      // never satisfies that one.
      case  com.jalvono.base.R.layout.dialog_loading_rebuild: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_loading_rebuild_0".equals(tag)) {
          return new DialogLoadingRebuildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_rebuild is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.dialog_loading_rebuild_bak: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_loading_rebuild_bak_0".equals(tag)) {
          return new DialogLoadingRebuildBakBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading_rebuild_bak is invalid. Received: " + tag);
      }
      // The number, date, time and region pickers each have their own case. The id decides which
      // binding class is expected, and the tag only confirms it.
      case  com.jalvono.base.R.layout.dialog_number_picker: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_number_picker_0".equals(tag)) {
          return new DialogNumberPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.dialog_pic_choose: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_pic_choose_0".equals(tag)) {
          return new DialogPicChooseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pic_choose is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.dialog_region_picker: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_region_picker_0".equals(tag)) {
          return new DialogRegionPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_region_picker is invalid. Received: " + tag);
      }
      // Mismatch trace: a view tagged "layout/dialog_time_picker_0" passed with this id throws
      // IllegalArgumentException with the message "The tag for dialog_sure_cancel is invalid.
      // Received: layout/dialog_time_picker_0".
      case  com.jalvono.base.R.layout.dialog_sure_cancel: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_sure_cancel_0".equals(tag)) {
          return new DialogSureCancelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sure_cancel is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.dialog_time_picker: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/dialog_time_picker_0".equals(tag)) {
          return new DialogTimePickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_time_picker is invalid. Received: " + tag);
      }
      // Fragment layouts go through the same single-view path as activities and dialogs. The
      // method tells them apart only by layout id and tag.
      case  R.layout.fragment_index: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_index_0".equals(tag)) {
          return new FragmentIndexBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
      }
      case  R.layout.fragment_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  R.layout.fragment_property_housekeeper: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_property_housekeeper_0".equals(tag)) {
          return new FragmentPropertyHousekeeperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_property_housekeeper is invalid. Received: " + tag);
      }
      // Each search fragment has its own case. A caller that picks the wrong id for an inflated
      // fragment view gets an IllegalArgumentException naming the expected layout and the actual
      // tag, not a wrong binding.
      case  R.layout.fragment_search_function: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_function_0".equals(tag)) {
          return new FragmentSearchFunctionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_function is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_history_0".equals(tag)) {
          return new FragmentSearchHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_history is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_idle_used: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_idle_used_0".equals(tag)) {
          return new FragmentSearchIdleUsedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_idle_used is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_news: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_news_0".equals(tag)) {
          return new FragmentSearchNewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_news is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new FragmentSearchResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      // item_banner and item_banner_content use com.jalvono.base.R; the item cases that follow
      // return to the imported R.
      case  com.jalvono.base.R.layout.item_banner: {
        // Item layouts pass the same checks as screen layouts. Each call returns a new binding
        // object, so two item views never share one.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.item_banner_content: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_banner_content_0".equals(tag)) {
          return new ItemBannerContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_banner_content is invalid. Received: " + tag);
      }
      // getLayoutId mirrors this label: "layout/item_bottom_add_0" returns
      // R.layout.item_bottom_add, which leads back to this case.
      case  R.layout.item_bottom_add: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_bottom_add_0".equals(tag)) {
          return new ItemBottomAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_add is invalid. Received: " + tag);
      }
      case  R.layout.item_car_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_car_card_0".equals(tag)) {
          return new ItemCarCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_car_card is invalid. Received: " + tag);
      }
      case  R.layout.item_door_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_door_card_0".equals(tag)) {
          return new ItemDoorCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_door_card is invalid. Received: " + tag);
      }
      // The edit component child, group and head items each need their own tag. A head view passed
      // with the child id throws rather than producing a child binding.
      case  R.layout.item_edit_component_child: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_edit_component_child_0".equals(tag)) {
          return new ItemEditComponentChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_component_child is invalid. Received: " + tag);
      }
      case  R.layout.item_edit_component_group: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_edit_component_group_0".equals(tag)) {
          return new ItemEditComponentGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_component_group is invalid. Received: " + tag);
      }
      case  R.layout.item_edit_component_head: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_edit_component_head_0".equals(tag)) {
          return new ItemEditComponentHeadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_component_head is invalid. Received: " + tag);
      }
      case  R.layout.item_edit_function_child: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_edit_function_child_0".equals(tag)) {
          return new ItemEditFunctionChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_function_child is invalid. Received: " + tag);
      }
      case  R.layout.item_edit_function_group: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_edit_function_group_0".equals(tag)) {
          return new ItemEditFunctionGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_function_group is invalid. Received: " + tag);
      }
      case  R.layout.item_hot_product: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_hot_product_0".equals(tag)) {
          return new ItemHotProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_product is invalid. Received: " + tag);
      }
      // The housekeeper item, footer, head and head_bak cases are distinct. The whole-string
      // compare keeps "layout/item_housekeeper_head_0" from matching
      // "layout/item_housekeeper_head_bak_0".
      case  R.layout.item_housekeeper: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_housekeeper_0".equals(tag)) {
          return new ItemHousekeeperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_housekeeper is invalid. Received: " + tag);
      }
      // Footer views follow the same rule as content items: without the exact tag, binding fails
      // with an exception rather than returning null.
      case  R.layout.item_housekeeper_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_housekeeper_footer_0".equals(tag)) {
          return new ItemHousekeeperFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_housekeeper_footer is invalid. Received: " + tag);
      }
      case  R.layout.item_housekeeper_head: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_housekeeper_head_0".equals(tag)) {
          return new ItemHousekeeperHeadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_housekeeper_head is invalid. Received: " + tag);
      }
      // Only this case and its partner in getLayoutId use com.jalvono.property.R. The other property
      // bindings are keyed on the imported R, so moving this label to another R class means
      // changing both places together.
      case  com.jalvono.property.R.layout.item_housekeeper_head_bak: {
        // The switch's distinct-constant rule covers this label too. Its value cannot equal any
        // other label in this switch, whichever R class that label comes from.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_housekeeper_head_bak_0".equals(tag)) {
          return new ItemHousekeeperHeadBakBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_housekeeper_head_bak is invalid. Received: " + tag);
      }
      case  R.layout.item_index_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_index_footer_0".equals(tag)) {
          return new ItemIndexFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_index_footer is invalid. Received: " + tag);
      }
      // item_mine and its child, group and head variants are four cases with four tags, and none
      // is accepted by another's check.
      case  R.layout.item_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mine_0".equals(tag)) {
          return new ItemMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mine is invalid. Received: " + tag);
      }
      // Wrong-id trace: a view tagged "layout/item_mine_group_0" passed with this id throws with
      // the message "The tag for item_mine_child is invalid. Received: layout/item_mine_group_0".
      case  R.layout.item_mine_child: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mine_child_0".equals(tag)) {
          return new ItemMineChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mine_child is invalid. Received: " + tag);
      }
      case  R.layout.item_mine_group: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mine_group_0".equals(tag)) {
          return new ItemMineGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mine_group is invalid. Received: " + tag);
      }
      case  R.layout.item_mine_head: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_mine_head_0".equals(tag)) {
          return new ItemMineHeadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_mine_head is invalid. Received: " + tag);
      }
      // item_news and item_search_news differ only by a prefix. Because the compare is exact, a
      // search news view passed with this id throws.
      case  R.layout.item_news: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_news_0".equals(tag)) {
          return new ItemNewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      }
      case  R.layout.item_search_function: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_function_0".equals(tag)) {
          return new ItemSearchFunctionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_function is invalid. Received: " + tag);
      }
      case  R.layout.item_search_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_history_0".equals(tag)) {
          return new ItemSearchHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      case  R.layout.item_search_news: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_news_0".equals(tag)) {
          return new ItemSearchNewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_news is invalid. Received: " + tag);
      }
      case  R.layout.item_switch_url: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_switch_url_0".equals(tag)) {
          return new ItemSwitchUrlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_switch_url is invalid. Received: " + tag);
      }
      // These last three layouts, view_loading_empty_retry, view_setting and view_title_bar, along
      // with item_view_container, all use com.jalvono.base.R.
      case  com.jalvono.base.R.layout.item_view_container: {
        // Like the others, this case never returns null: it returns a binding or throws.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_view_container_0".equals(tag)) {
          return new ItemViewContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_view_container is invalid. Received: " + tag);
      }
      case  com.jalvono.base.R.layout.view_loading_empty_retry: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_loading_empty_retry_0".equals(tag)) {
          return new ViewLoadingEmptyRetryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_loading_empty_retry is invalid. Received: " + tag);
      }
      // view_setting and the other view layouts are bound to the root view passed in, not to a
      // view looked up by id.
      case  com.jalvono.base.R.layout.view_setting: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_setting_0".equals(tag)) {
          return new ViewSettingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_setting is invalid. Received: " + tag);
      }
      // view_title_bar is the last case. An id that matched none of the cases leaves the switch
      // and reaches the return below.
      case  com.jalvono.base.R.layout.view_title_bar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/view_title_bar_0".equals(tag)) {
          return new ViewTitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_title_bar is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matches no case. One example is 0, which getLayoutId returns for
    // an unknown tag and which Android never uses as a resource id.
    return null;
  }

  /**
   * Returns null for every layout id and every views argument, since no layout is handled here. A
   * caller that binds a layout from several root views gets no binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a root-view tag back to the layout id that getDataBinder switches on, so the tag alone is
   * enough to find the binding. Only exact, case-sensitive matches of the listed strings return an
   * id. Null or any other string returns 0. For example, "layout/item_news_0" returns
   * R.layout.item_news, while "item_news" without the prefix returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // In Java, switching on a null String throws NullPointerException, so null is handled before
    // the switch and gets the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Each case returns directly. The default only breaks, so every unmatched tag reaches the
    // single return 0 at the end.
    switch(tag) {
      // The string switch matches by hashCode and then equals, so case order has no effect. Each
      // returned constant must come from the same R class as the matching getDataBinder case. Here
      // both use com.jalvono.property.R, so a tag read back from a view leads to the same branch.
      case "layout/item_housekeeper_head_bak_0":
        return com.jalvono.property.R.layout.item_housekeeper_head_bak;
      case "layout/item_mine_child_0":
        // Round-trip trace: a view tagged "layout/item_mine_child_0" gives
        // R.layout.item_mine_child here. Passing that id and the same view to getDataBinder
        // reaches the item_mine_child case, whose tag check then succeeds.
        return R.layout.item_mine_child;
      case "layout/activity_forgot_pwd_0":
        return R.layout.activity_forgot_pwd;
      case "layout/activity_search_function_0":
        return R.layout.activity_search_function;
      case "layout/item_view_container_0":
        // This must return exactly the value of the item_view_container label used in
        // getDataBinder, because any other value would not select that case.
        return com.jalvono.base.R.layout.item_view_container;
      case "layout/dialog_disclaimer_0":
        return com.jalvono.base.R.layout.dialog_disclaimer;
      case "layout/item_bottom_add_0":
        return R.layout.item_bottom_add;
      case "layout/item_mine_0":
        return R.layout.item_mine;
      case "layout/item_news_0":
        return R.layout.item_news;
      case "layout/item_search_news_0":
        return R.layout.item_search_news;
      case "layout/fragment_search_function_0":
        return R.layout.fragment_search_function;
      case "layout/dialog_date_picker_0":
        return com.jalvono.base.R.layout.dialog_date_picker;
      case "layout/item_banner_content_0":
        return com.jalvono.base.R.layout.item_banner_content;
      case "layout/item_housekeeper_footer_0":
        // The footer and head tags return imported-R ids, matching their labels in getDataBinder.
        return R.layout.item_housekeeper_footer;
      case "layout/activity_property_housekeeper_0":
        return R.layout.activity_property_housekeeper;
      case "layout/fragment_mine_0":
        return R.layout.fragment_mine;
      case "layout/item_housekeeper_head_0":
        return R.layout.item_housekeeper_head;
      case "layout/dialog_time_picker_0":
        return com.jalvono.base.R.layout.dialog_time_picker;
      case "layout/activity_edit_componen_0":
        return R.layout.activity_edit_componen;
      case "layout/fragment_search_news_0":
        return R.layout.fragment_search_news;
      case "layout/fragment_search_idle_used_0":
        return R.layout.fragment_search_idle_used;
      case "layout/item_edit_function_group_0":
        return R.layout.item_edit_function_group;
      case "layout/view_loading_empty_retry_0":
        return com.jalvono.base.R.layout.view_loading_empty_retry;
      case "layout/item_housekeeper_0":
        return R.layout.item_housekeeper;
      case "layout/activity_edit_function_0":
        return R.layout.activity_edit_function;
      case "layout/dialog_loading_rebuild_bak_0":
        // The "_bak" dialog returns its own constant, not dialog_loading_rebuild's. Both tags are
        // looked up as whole strings, so neither can return the other's id.
        return com.jalvono.base.R.layout.dialog_loading_rebuild_bak;
      case "layout/item_mine_head_0":
        return R.layout.item_mine_head;
      case "layout/item_edit_component_group_0":
        return R.layout.item_edit_component_group;
      case "layout/item_edit_function_child_0":
        return R.layout.item_edit_function_child;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/activity_guide_0":
        return R.layout.activity_guide;
      case "layout/item_search_history_0":
        return R.layout.item_search_history;
      case "layout/item_index_footer_0":
        return R.layout.item_index_footer;
      case "layout/activity_search_0":
        return R.layout.activity_search;
      case "layout/item_edit_component_child_0":
        return R.layout.item_edit_component_child;
      case "layout/item_car_card_0":
        return R.layout.item_car_card;
      case "layout/item_search_function_0":
        return R.layout.item_search_function;
      case "layout/dialog_region_picker_0":
        return com.jalvono.base.R.layout.dialog_region_picker;
      case "layout/activity_main_0":
        return com.jalvono.base.R.layout.activity_main;
      case "layout/activity_mine_0":
        return R.layout.activity_mine;
      case "layout/fragment_index_0":
        return R.layout.fragment_index;
      case "layout/dialog_number_picker_0":
        return com.jalvono.base.R.layout.dialog_number_picker;
      case "layout/fragment_property_housekeeper_0":
        return R.layout.fragment_property_housekeeper;
      case "layout/activity_switch_url_0":
        return R.layout.activity_switch_url;
      case "layout/item_door_card_0":
        return R.layout.item_door_card;
      case "layout/dialog_pic_choose_0":
        return com.jalvono.base.R.layout.dialog_pic_choose;
      case "layout/dialog_sure_cancel_0":
        return com.jalvono.base.R.layout.dialog_sure_cancel;
      case "layout/activity_sms_captcha_login_0":
        return R.layout.activity_sms_captcha_login;
      case "layout/view_setting_0":
        return com.jalvono.base.R.layout.view_setting;
      case "layout/item_edit_component_head_0":
        return R.layout.item_edit_component_head;
      case "layout/fragment_search_history_0":
        return R.layout.fragment_search_history;
      case "layout/fragment_search_result_0":
        return R.layout.fragment_search_result;
      case "layout/activity_phone_check_0":
        return R.layout.activity_phone_check;
      case "layout/view_title_bar_0":
        return com.jalvono.base.R.layout.view_title_bar;
      case "layout/item_switch_url_0":
        return R.layout.item_switch_url;
      case "layout/item_banner_0":
        return com.jalvono.base.R.layout.item_banner;
      case "layout/activity_register_0":
        return R.layout.activity_register;
      case "layout/item_mine_group_0":
        return R.layout.item_mine_group;
      case "layout/dialog_loading_rebuild_0":
        return com.jalvono.base.R.layout.dialog_loading_rebuild;
      case "layout/activity_simple_webview_0":
        return com.jalvono.base.R.layout.activity_simple_webview;
      case "layout/item_hot_product_0":
        return R.layout.item_hot_product;
      case "layout/activity_launch_0":
        // The code relies on no order among these tags. A layout added to getDataBinder needs a
        // case anywhere in this switch that returns the same constant.
        return R.layout.activity_launch;
      default:
        // Unknown tags break out here, such as one from a layout not listed or one with a
        // different suffix like "layout/item_news_1".
        break;
    }
    // 0 is the not-found result, so callers must check for it. Passed to getDataBinder, it reaches
    // no case and returns null.
    return 0;
  }

  /**
   * Uses a binding property id as an index into InnerBrLookup.sKeys to get its name. 0 gives
   * "_all", 1 gives "viewModel", and any id below 0 or at or above the array length, such as -1 or
   * 2, gives null.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so an out-of-range id returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Java initializes a nested class on its first active use, which here is the first read of sKeys
   * in convertBrIdToString. The array is therefore not built when the mapper is constructed.
   */
  private static class InnerBrLookup {
    /**
     * The array position is the id: "_all" must stay at index 0 and "viewModel" at 1. Inserting a
     * name anywhere but the end would shift the name of every later id.
     */
    static String[] sKeys = new String[]{
      "_all",
      "viewModel"};
  }
}
