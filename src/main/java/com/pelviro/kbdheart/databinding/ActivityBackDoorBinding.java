/*
 * Binds the back door screen layout, activity_back_door, to typed fields: a title bar, eight
 * RelativeLayout rows and a set of TextViews that mostly come in name and value pairs, such as
 * tvVersionName with tvVersionValue. An instance is made by inflate, which inflates the layout and
 * passes its root to bind, or by calling bind on a root inflated elsewhere. bind looks up each
 * field's view by id in a fixed order and stops at the first one it cannot find, so a constructed
 * instance never holds a null view. The layout root must be a NestedScrollView.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.BaseTitleBar;
import com.pelviro.kbdheart.R;

/**
 * 后门页面
 **/
public final class ActivityBackDoorBinding implements ViewBinding {
    /**
     * Scrollable root returned by getRoot; bind casts the inflated root to this type, so the
     * layout must have a NestedScrollView at its top.
     */
    public final NestedScrollView rootLayout;
    /**
     * The eight row containers; bind finds them and every TextView below directly from the root,
     * so a TextView is bound by its id alone, whichever row it sits in.
     */
    @NonNull
    public final RelativeLayout rlChannelCode;

    @NonNull
    public final RelativeLayout rlJPush;

    @NonNull
    public final RelativeLayout rlPack;

    @NonNull
    public final RelativeLayout rlSurroundings;

    @NonNull
    public final RelativeLayout rlUserId;

    @NonNull
    public final RelativeLayout rlUserXid;

    @NonNull
    public final RelativeLayout rlVersion;

    @NonNull
    public final RelativeLayout rlVersionCode;

    @NonNull
    public final BaseTitleBar titleBar;

    @NonNull
    public final TextView tvAndroidId;

    @NonNull
    public final TextView tvBackdoorParams;

    @NonNull
    public final TextView tvChannelCodeName;

    @NonNull
    public final TextView tvChannelCodeValue;

    @NonNull
    public final TextView tvDid;

    @NonNull
    public final TextView tvPackName;

    @NonNull
    public final TextView tvPackValue;

    @NonNull
    public final TextView tvPushToken;

    @NonNull
    public final TextView tvPushTokenVal;

    @NonNull
    public final TextView tvSurroundingsName;

    @NonNull
    public final TextView tvSurroundingsValue;

    @NonNull
    public final TextView tvUserIdName;

    /**
     * Declared as AppCompatTextView rather than TextView; findChildViewById is generic, so bind
     * assigns its result to this type without a written cast, and a view of another class under
     * tv_user_id_value throws ClassCastException at that assignment.
     */
    @NonNull
    public final AppCompatTextView tvUserIdValue;

    @NonNull
    public final TextView tvUserSidName;

    @NonNull
    public final TextView tvUserXidValue;

    @NonNull
    public final TextView tvVersionCodeName;

    @NonNull
    public final TextView tvVersionCodeValue;

    @NonNull
    public final TextView tvVersionName;

    @NonNull
    public final TextView tvVersionValue;

    /**
     * Stores the given views as they are without checking them; only bind guarantees none is null
     * and all come from one inflated layout, so direct callers must ensure both themselves.
     */
    public ActivityBackDoorBinding(@NonNull NestedScrollView rootLayout,
            @NonNull RelativeLayout rlChannelCode, @NonNull RelativeLayout rlJPush,
            @NonNull RelativeLayout rlPack, @NonNull RelativeLayout rlSurroundings,
            @NonNull RelativeLayout rlUserId, @NonNull RelativeLayout rlUserXid,
            @NonNull RelativeLayout rlVersion, @NonNull RelativeLayout rlVersionCode,
            @NonNull BaseTitleBar titleBar, @NonNull TextView tvAndroidId,
            @NonNull TextView tvBackdoorParams, @NonNull TextView tvChannelCodeName,
            @NonNull TextView tvChannelCodeValue, @NonNull TextView tvDid,
            @NonNull TextView tvPackName, @NonNull TextView tvPackValue,
            @NonNull TextView tvPushToken, @NonNull TextView tvPushTokenVal,
            @NonNull TextView tvSurroundingsName, @NonNull TextView tvSurroundingsValue,
            @NonNull TextView tvUserIdName, @NonNull AppCompatTextView tvUserIdValue,
            @NonNull TextView tvUserSidName, @NonNull TextView tvUserXidValue,
            @NonNull TextView tvVersionCodeName, @NonNull TextView tvVersionCodeValue,
            @NonNull TextView tvVersionName, @NonNull TextView tvVersionValue) {
        this.rootLayout = rootLayout;
        this.rlChannelCode = rlChannelCode;
        this.rlJPush = rlJPush;
        this.rlPack = rlPack;
        this.rlSurroundings = rlSurroundings;
        this.rlUserId = rlUserId;
        this.rlUserXid = rlUserXid;
        this.rlVersion = rlVersion;
        this.rlVersionCode = rlVersionCode;
        this.titleBar = titleBar;
        this.tvAndroidId = tvAndroidId;
        this.tvBackdoorParams = tvBackdoorParams;
        this.tvChannelCodeName = tvChannelCodeName;
        this.tvChannelCodeValue = tvChannelCodeValue;
        this.tvDid = tvDid;
        this.tvPackName = tvPackName;
        this.tvPackValue = tvPackValue;
        this.tvPushToken = tvPushToken;
        this.tvPushTokenVal = tvPushTokenVal;
        this.tvSurroundingsName = tvSurroundingsName;
        this.tvSurroundingsValue = tvSurroundingsValue;
        this.tvUserIdName = tvUserIdName;
        this.tvUserIdValue = tvUserIdValue;
        this.tvUserSidName = tvUserSidName;
        this.tvUserXidValue = tvUserXidValue;
        this.tvVersionCodeName = tvVersionCodeName;
        this.tvVersionCodeValue = tvVersionCodeValue;
        this.tvVersionName = tvVersionName;
        this.tvVersionValue = tvVersionValue;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityBackDoorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackDoorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than parent, which bind
        // needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_back_door, parent, false);
        // parent must be non-null here, since addView is called on it whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView is both the search scope for every id and the object returned by getRoot, so it
     * must be the root of activity_back_door.
     */
    @NonNull
    public static ActivityBackDoorBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Labeled block: each failed lookup breaks out with id set to the missing view's id, so
        // code after the block runs only on failure and the success path returns from inside.
        missingId: {
            // Lookups run in this fixed sequence; when several views are missing only the first is
            // named, e.g. if both rl_pack and tv_did are absent the message names rl_pack, and
            // tv_did is never looked up.
            id = R.id.rl_channel_code;
            RelativeLayout rlChannelCode = ViewBindings.findChildViewById(rootView, id);
            if (rlChannelCode == null) {
                break missingId;
            }

            id = R.id.rl_j_push;
            RelativeLayout rlJPush = ViewBindings.findChildViewById(rootView, id);
            if (rlJPush == null) {
                break missingId;
            }

            id = R.id.rl_pack;
            RelativeLayout rlPack = ViewBindings.findChildViewById(rootView, id);
            if (rlPack == null) {
                break missingId;
            }

            id = R.id.rl_surroundings;
            RelativeLayout rlSurroundings = ViewBindings.findChildViewById(rootView, id);
            if (rlSurroundings == null) {
                break missingId;
            }

            id = R.id.rl_user_id;
            RelativeLayout rlUserId = ViewBindings.findChildViewById(rootView, id);
            if (rlUserId == null) {
                break missingId;
            }

            id = R.id.rl_user_xid;
            RelativeLayout rlUserXid = ViewBindings.findChildViewById(rootView, id);
            if (rlUserXid == null) {
                break missingId;
            }

            id = R.id.rl_version;
            RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
            if (rlVersion == null) {
                break missingId;
            }

            id = R.id.rl_version_code;
            RelativeLayout rlVersionCode = ViewBindings.findChildViewById(rootView, id);
            if (rlVersionCode == null) {
                break missingId;
            }

            // The title bar is looked up from the root like the other views, so it needs no
            // particular position in the layout tree.
            id = R.id.title_bar;
            BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_android_id;
            TextView tvAndroidId = ViewBindings.findChildViewById(rootView, id);
            if (tvAndroidId == null) {
                break missingId;
            }

            id = R.id.tv_backdoor_params;
            TextView tvBackdoorParams = ViewBindings.findChildViewById(rootView, id);
            if (tvBackdoorParams == null) {
                break missingId;
            }

            id = R.id.tv_channel_code_name;
            TextView tvChannelCodeName = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelCodeName == null) {
                break missingId;
            }

            id = R.id.tv_channel_code_value;
            TextView tvChannelCodeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvChannelCodeValue == null) {
                break missingId;
            }

            id = R.id.tv_did;
            TextView tvDid = ViewBindings.findChildViewById(rootView, id);
            if (tvDid == null) {
                break missingId;
            }

            id = R.id.tv_pack_name;
            TextView tvPackName = ViewBindings.findChildViewById(rootView, id);
            if (tvPackName == null) {
                break missingId;
            }

            id = R.id.tv_pack_value;
            TextView tvPackValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPackValue == null) {
                break missingId;
            }

            id = R.id.tv_push_token;
            TextView tvPushToken = ViewBindings.findChildViewById(rootView, id);
            if (tvPushToken == null) {
                break missingId;
            }

            id = R.id.tv_push_token_val;
            TextView tvPushTokenVal = ViewBindings.findChildViewById(rootView, id);
            if (tvPushTokenVal == null) {
                break missingId;
            }

            id = R.id.tv_surroundings_name;
            TextView tvSurroundingsName = ViewBindings.findChildViewById(rootView, id);
            if (tvSurroundingsName == null) {
                break missingId;
            }

            id = R.id.tv_surroundings_value;
            TextView tvSurroundingsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSurroundingsValue == null) {
                break missingId;
            }

            id = R.id.tv_user_id_name;
            TextView tvUserIdName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserIdName == null) {
                break missingId;
            }

            id = R.id.tv_user_id_value;
            // The generic lookup result is assigned to AppCompatTextView, the one field here
            // narrower than TextView; another view class under this id fails at this assignment
            // with ClassCastException.
            AppCompatTextView tvUserIdValue = ViewBindings.findChildViewById(rootView, id);
            if (tvUserIdValue == null) {
                break missingId;
            }

            id = R.id.tv_user_sid_name;
            TextView tvUserSidName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserSidName == null) {
                break missingId;
            }

            id = R.id.tv_user_xid_value;
            TextView tvUserXidValue = ViewBindings.findChildViewById(rootView, id);
            if (tvUserXidValue == null) {
                break missingId;
            }

            id = R.id.tv_version_code_name;
            TextView tvVersionCodeName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionCodeName == null) {
                break missingId;
            }

            id = R.id.tv_version_code_value;
            TextView tvVersionCodeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionCodeValue == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            id = R.id.tv_version_value;
            TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionValue == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root cast throws ClassCastException
            // for any other root type, and arguments must keep the constructor's parameter order
            // because most share the TextView type, so a swap would still compile but bind the
            // wrong views.
            return new ActivityBackDoorBinding((NestedScrollView) rootView, rlChannelCode, rlJPush,
                    rlPack, rlSurroundings, rlUserId, rlUserXid, rlVersion, rlVersionCode,
                    titleBar, tvAndroidId, tvBackdoorParams, tvChannelCodeName, tvChannelCodeValue,
                    tvDid, tvPackName, tvPackValue, tvPushToken, tvPushTokenVal, tvSurroundingsName,
                    tvSurroundingsValue, tvUserIdName, tvUserIdValue, tvUserSidName, tvUserXidValue,
                    tvVersionCodeName, tvVersionCodeValue, tvVersionName, tvVersionValue);
        }
        // id still holds the failed lookup's id; getResourceName turns it into the
        // package:type/entry form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
