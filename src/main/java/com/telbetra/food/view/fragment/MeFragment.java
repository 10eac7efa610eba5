/*
 * Shows the user's avatar and nickname from AppUserService and turns taps on menu entries into
 * activity launches. Entries that need a session go to LoginActivity first, carrying an intentFrom
 * tag. That tag returns later as a String EventBus event, which reopens the screen that was
 * originally asked for. The inflated view is kept in a field and reused across onCreateView calls.
 * Each onCreateView binds and registers on the bus, and onDestroyView unbinds and unregisters, so
 * the two must stay paired.
 */
package com.telbetra.food.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbetra.food.R;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.AppUser;
import com.telbetra.food.service.AppUserService;
import com.telbetra.food.view.activity.AboutUsActivity;
import com.telbetra.food.view.activity.CollectionActivity;
import com.telbetra.food.view.activity.CommentActivity;
import com.telbetra.food.view.activity.LoginActivity;
import com.telbetra.food.view.activity.ManageAddressActivity;
import com.telbetra.food.view.activity.MsgCenterActivity;
import com.telbetra.food.view.activity.PersonalActivity;
import com.telbetra.food.view.activity.SettingActivity;
import com.telbetra.food.view.activity.WalletActivity;

import de.greenrobot.event.EventBus;

/**
 * 我的界面
 */
public class MeFragment extends BaseFragment {

    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.iv_head_me)
    SimpleDraweeView ivHeadMe;
    @Bind(R.id.tv_nickname_me)
    TextView tvNicknameMe;
    /**
     * Cached layout, kept after onDestroyView so the same view tree is returned when the fragment
     * is shown again.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and init runs only on the first call; later calls reuse the
        // cached tree.
        if (view == null && getActivity() != null) {
            view = inflater.inflate(R.layout.fragment_me, null);
            ButterKnife.bind(this, view);
            init();
        }
        // A reused view can still sit in its old container, and a view that already has a parent
        // cannot be added again. removeAllViewsInLayout clears every child of that parent, not
        // only this view.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // Binding again is needed because onDestroyView unbinds, which nulls the fields while the
        // view itself is kept.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Receives String events posted on the default bus, delivered on the main thread. The tags
     * match the intentFrom extras given to LoginActivity in onClick. Every event first refreshes
     * the header (a login posts one); unknown tags do nothing more, and intentFrom must not be null.
     */
    public void onEventMainThread(String intentFrom) {
        init();
        Intent intent = null;
        if (intentFrom.equals("PERSONAL_INFO")) {
            intent = new Intent(getActivity(), PersonalActivity.class);
            // Opened for result with CALLBACK so the header can refresh on return; intent is then
            // nulled so the launch at the end does not fire a second time.
            launchActivityForResult(intent, CALLBACK);
            intent = null;
        } else if (intentFrom.equals("MY_ADDRESS")) {
            intent = new Intent(getActivity(), ManageAddressActivity.class);
        } else if (intentFrom.equals("MY_COLLECT")) {
            intent = new Intent(getActivity(), CollectionActivity.class);
        } else if (intentFrom.equals("MY_WALLET")) {
            intent = new Intent(getActivity(), WalletActivity.class);
        } else if (intentFrom.equals("MY_SETTING")) {
            intent = new Intent(getActivity(), SettingActivity.class);
        }
        if (intent != null) {
            launchActivity(intent);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Runs on every init, so the comment entry stays hidden even though onClick handles it.
        tvComment.setVisibility(View.GONE);
        AppUser appUser = AppUserService.get().getAppUser();
        // When no one is logged in, nothing is cleared and the header keeps whatever it showed
        // before.
        if (AppUserService.get().isLogin()) {
            // The avatar URL is the image base URL followed directly by the user's photo path.
            ivHeadMe.setImageURI(Uri.parse(com.rennetra.library.config.Urls.BASE_IMG_URL + appUser.getPhoto()));
            tvNicknameMe.setText(appUser.getNick_name());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_head_me, R.id.iv_right, R.id.tv_goods_address, R.id.tv_collect,
            R.id.tv_comment, R.id.tv_wallet, R.id.tv_setting, R.id.tv_about, R.id.tv_nickname_me})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_head_me:
            case R.id.tv_nickname_me:
                // Head image and nickname share one branch, and this branch has the same tag and
                // result-launch as the PERSONAL_INFO event.
                if (!AppUserService.get().isLogin()) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("intentFrom", "PERSONAL_INFO");
                } else {
                    intent = new Intent(getActivity(), PersonalActivity.class);
                    launchActivityForResult(intent, CALLBACK);
                    intent = null;
                }
                break;
            case R.id.iv_right:
                // The message center, comment and about entries open without a login check.
                intent = new Intent(getActivity(), MsgCenterActivity.class);
                break;
            case R.id.tv_goods_address: {
                if (!AppUserService.get().isLogin()) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("intentFrom", "MY_ADDRESS");
                } else {
                    intent = new Intent(getActivity(), ManageAddressActivity.class);
                }
                break;
            }
            case R.id.tv_collect: {
                if (!AppUserService.get().isLogin()) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("intentFrom", "MY_COLLECT");
                } else {
                    intent = new Intent(getActivity(), CollectionActivity.class);
                }
                break;
            }
            case R.id.tv_comment: {
                intent = new Intent(getActivity(), CommentActivity.class);
                break;
            }
            case R.id.tv_wallet: {
                if (!AppUserService.get().isLogin()) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("intentFrom", "MY_WALLET");
                } else {
                    intent = new Intent(getActivity(), WalletActivity.class);
                }
                break;
            }
            case R.id.tv_setting: {
                if (!AppUserService.get().isLogin()) {
                    intent = new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("intentFrom", "MY_SETTING");
                } else {
                    intent = new Intent(getActivity(), SettingActivity.class);
                }
                break;
            }
            case R.id.tv_about: {
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
            }
        }

        // Every case that leaves intent set launches through this one call; the personal branch
        // already launched and left it null.
        if (intent != null) {
            launchActivity(intent);
        }
    }

    /**
     * Used as the request code for PersonalActivity and also matched against the result code on
     * return.
     */
    public static final int CALLBACK = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so any returning activity that sets result
        // 2 refreshes the header, whatever it was started with.
        switch (resultCode) {
            case CALLBACK: {
                init();
                break;
            }
        }
    }
}
