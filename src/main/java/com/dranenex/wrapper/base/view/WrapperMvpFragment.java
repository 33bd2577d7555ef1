/*
 * Base for MVP fragments: onAttach keeps the host activity and creates a presenter bound to this
 * fragment as its view. onCreateView inflates the subclass layout, binds its views, calls
 * initView, registers with the default EventBus when a public method carries @Subscribe, and then
 * calls loadData. onLazyInitView runs at most once. It runs on the first call of onResume,
 * setUserVisibleHint or onHiddenChanged that finds the fragment resumed, visible to the user and
 * not hidden. Presenter errors reach onError and are shown as a short toast. WrapperSwipeActivity
 * reuses the static helpers emptyView and subscribes.
 */
package com.dranenex.wrapper.base.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dranenex.wrapper.base.presenter.MvpBasePresenter;
import com.dranenex.wrapper.core.network.ResponseInfo;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment with a presenter, bound views and a lazy first load when it is first shown.
 */
public abstract class WrapperMvpFragment<P extends MvpBasePresenter> extends Fragment implements MvpBasePresenter.MvpView {

    /**
     * Set in onAttach and used as the toast context, so it is null until the fragment is attached.
     */
    protected FragmentActivity _mActivity;
    /**
     * Replaced by a new MvpBasePresenter on every onAttach, built with the attaching context and
     * this fragment as its view.
     */
    protected P presenter;
    protected View rootView;
    private Unbinder unbinder;
    /**
     * Latches on the first onLazyInitView call and is never reset, so one fragment instance gets
     * the lazy load once even if its view is rebuilt.
     */
    private boolean lazyInitDone;

    public abstract int getViewLayout();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    /**
     * Empty hook for work deferred until the fragment is first shown; lazyInit always passes null,
     * not the saved state.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
        presenter = (P) new MvpBasePresenter(context, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(getViewLayout(), container, false);
        // Binding has to follow inflation and come before initView so the subclass's bound fields
        // are set when initView uses them; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView(savedInstanceState);
        // EventBus.register throws for a subscriber class with no @Subscribe methods, so
        // registration happens only when subscribes finds one.
        if (subscribes(this)) EventBus.getDefault().register(this);
        // loadData runs after registration, so events posted while it runs can already be
        // received.
        loadData(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration in onCreateView so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
        // After unbinding, the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInit();
    }

    private void lazyInit() {
        // All three conditions must hold at once. For example, a pager fragment that is resumed
        // but off screen has a false user-visible hint and waits; the later
        // setUserVisibleHint(true) call then runs the load.
        if (!lazyInitDone && isResumed() && getUserVisibleHint() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(null);
        }
    }

    @Override
    public void onError(ResponseInfo info) {
        // Only the message is shown; the response's url and code are not used here.
        showToast(info.message);
    }

    public void showToast(String message) {
        Toast.makeText(_mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public View getEmptyView(View parent, String text, int imageRes) {
        return emptyView(parent.getContext(), text, imageRes);
    }

    /**
     * Builds a centred TextView with imageRes drawn above the text and 120 px of padding above and
     * below; an imageRes of 0 draws no image.
     */
    static View emptyView(Context context, String text, int imageRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 120, 0, 120);
        view.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        return view;
    }

    static boolean subscribes(Object target) {
        // getMethods lists public methods, inherited ones included, so a @Subscribe method
        // declared in a superclass also counts, while non-public ones are not seen.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }
}
