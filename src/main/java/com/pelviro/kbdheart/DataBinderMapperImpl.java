/*
 * Turns a view inflated from one of seven app layouts into its generated binding class, after
 * checking the view's tag against the tag expected for that layout. A layout resource id is first
 * mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 7, which selects the
 * switch branch. An unknown id maps to 0, and the method then returns null. getLayoutId does the
 * reverse lookup, from tag string to resource id, and convertBrIdToString turns BR ids into
 * property names. collectDependencies returns new mappers from three other modules.
 */
package com.pelviro.kbdheart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelviro.kbdheart.databinding.ActivityVoiceChangerBindingImpl;
import com.pelviro.kbdheart.databinding.ActivityVoiceChangerDetailBindingImpl;
import com.pelviro.kbdheart.databinding.DialogNewSpecialOfferBindingImpl;
import com.pelviro.kbdheart.databinding.FragmentGuideExperienceBindingImpl;
import com.pelviro.kbdheart.databinding.FragmentHomeBindingImpl;
import com.pelviro.kbdheart.databinding.FragmentMineBindingImpl;
import com.pelviro.kbdheart.databinding.FragmentVoiceChangerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can mean
   * an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYVOICECHANGER = 1;

  private static final int LAYOUT_ACTIVITYVOICECHANGERDETAIL = 2;

  private static final int LAYOUT_DIALOGNEWSPECIALOFFER = 3;

  private static final int LAYOUT_FRAGMENTGUIDEEXPERIENCE = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTMINE = 6;

  private static final int LAYOUT_FRAGMENTVOICECHANGER = 7;

  /**
   * Keyed by R.layout resource id; it is filled once in the static block below and read by both
   * getDataBinder overloads.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_changer, LAYOUT_ACTIVITYVOICECHANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_changer_detail, LAYOUT_ACTIVITYVOICECHANGERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_special_offer, LAYOUT_DIALOGNEWSPECIALOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_experience, LAYOUT_FRAGMENTGUIDEEXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_changer, LAYOUT_FRAGMENTVOICECHANGER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_home gives 5 and selects the fragment_home branch. A layout id
    // not put into the table gives 0, so the method skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws rather than returning null, because every
      // branch needs the tag to decide which binding to build.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVOICECHANGER: {
          // Only the exact tag string is accepted, and each case follows this pattern. Any other
          // tag for a known layout throws IllegalArgumentException instead of returning null.
          if ("layout/activity_voice_changer_0".equals(tag)) {
            return new ActivityVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_changer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICECHANGERDETAIL: {
          if ("layout/activity_voice_changer_detail_0".equals(tag)) {
            return new ActivityVoiceChangerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_changer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWSPECIALOFFER: {
          if ("layout/dialog_new_special_offer_0".equals(tag)) {
            return new DialogNewSpecialOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_special_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEEXPERIENCE: {
          if ("layout/fragment_guide_experience_0".equals(tag)) {
            return new FragmentGuideExperienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_experience is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICECHANGER: {
          if ("layout/fragment_voice_changer_0".equals(tag)) {
            return new FragmentVoiceChangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_changer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws.
    return null;
  }

  // No layout here binds from several root views; only the tag is validated.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] access below is always
    // in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; a missing tag throws, and otherwise the method
      // still falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_mine_0" yields R.layout.fragment_mine, while any string outside
    // the seven keys comes back null from the map and becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 5 return null, because SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below; each call builds new instances
    // rather than reusing them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ixrivio.base.DataBinderMapperImpl());
    result.add(new com.valmetia.imemodule.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names are stored under the same ids as the BR constants, so BR.triangleType (5) resolves to
   * "triangleType".
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isShowFloat");
      sKeys.put(2, "isShowUnpaid");
      sKeys.put(3, "showPayLoading");
      sKeys.put(4, "showVipEntrance");
      sKeys.put(5, "triangleType");
    }
  }

  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP: each tag string that getDataBinder accepts
   * maps to its R.layout id.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_voice_changer_0", com.pelviro.kbdheart.R.layout.activity_voice_changer);
      sKeys.put("layout/activity_voice_changer_detail_0", com.pelviro.kbdheart.R.layout.activity_voice_changer_detail);
      sKeys.put("layout/dialog_new_special_offer_0", com.pelviro.kbdheart.R.layout.dialog_new_special_offer);
      sKeys.put("layout/fragment_guide_experience_0", com.pelviro.kbdheart.R.layout.fragment_guide_experience);
      sKeys.put("layout/fragment_home_0", com.pelviro.kbdheart.R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", com.pelviro.kbdheart.R.layout.fragment_mine);
      sKeys.put("layout/fragment_voice_changer_0", com.pelviro.kbdheart.R.layout.fragment_voice_changer);
    }
  }
}
