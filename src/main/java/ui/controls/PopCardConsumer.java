/*
 * On each emission, refreshes the play controller for the commodity at the captured index and, in
 * the float UI, schedules a card event. It decides once whether the web view is shown, syncs the
 * start button with the director's play state, and titles the view with the schedule and
 * commodity. A card is scheduled only for a new index with a non-empty path; schedule.index
 * chooses between an introduction URL built by mProduct, posted through IntroEventConsumer, and
 * the raw commodity path, posted through ProductEventConsumer, each two seconds later on the main
 * thread.
 */
package ui.controls;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dramevan.voicedirector.ui.main.widget.UIPlayController;

import app.director.Commodity;
import app.director.Scheme;

import event.BarrageBatchEvent;

import app.director2.DirectorController;

import java.util.concurrent.TimeUnit;

public final class PopCardConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final UIPlayController.PlayerCallback controller;
    public final int index;

    public PopCardConsumer(UIPlayController.PlayerCallback controller, int index){
        this.controller = controller;
        this.index = index;
    }

    @Override
    public final void accept(Object o){

        UIPlayController.PlayerCallback controller = this.controller;
        int          index = this.index;
        Scheme schedule;
        Commodity commodity;
        String title;

        // isWebViewLoaded is set after this block, so visibility is decided once; the web view is
        // shown and loaded only if a commodity pop, text push or QReply text exists.
        if (controller.playController.isFloatUI && !controller.playController.isWebViewLoaded) {

            if (!UIPlayController.hasLiveCommodityPop()
                    && !UIPlayController.hasTextPush()
                    && !UIPlayController.hasQReplyText()) {
                controller.playController.mWebView.setVisibility(View.GONE);
            } else {
                controller.playController.mWebView.setVisibility(View.VISIBLE);
                controller.playController.onWebViewLoad();
            }
            controller.playController.isWebViewLoaded = true;
        }

        controller.playController.mStartView.setSelected(DirectorController.instance.playState == 1);
        schedule = DirectorController.instance.schedule;
        // Without a schedule, nothing beyond the start button is updated.
        if (schedule == null) {
            return;
        }

        title = schedule.title;
        // The captured index must be within the schedule's commodities, or get throws.
        commodity = schedule.getCommodities().get(index);
        title = title + "-" + commodity.description;
        controller.playController.mTitleView.setText(title);

        Log.d("FloatWebViewController", "play " + index
                + " lastIndex:" + controller.playController.mLastPopIndex
                + ", isFloat:" + controller.playController.isFloatUI
                + ",RoomId:" + controller.playController.mCurrentRoomId);

        // mLastPopIndex keeps the same commodity from popping twice in a row, e.g. index 3 right
        // after 3 returns here.
        if (TextUtils.isEmpty(commodity.path)
                || !controller.playController.isFloatUI
                || controller.playController.mLastPopIndex == index) {
            return;
        }

        if (schedule.index == 0) {
            int                           type;
            io.reactivex.rxjava3.core.Observable observable;
            IntroEventConsumer              consumer;

            // One of two event codes is posted depending on whether the room id equals "0"; it is
            // posted even when mProduct is null and no card follows.
            if ("0".equals(controller.playController.mCurrentRoomId)) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BarrageBatchEvent(770));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new BarrageBatchEvent(771));
            }

            if (controller.playController.mProduct == null)
                return;

            type = 0;
            String requestUrl = controller.playController.mProduct.getIntroduceParameter(commodity.path, controller.playController.mCurrentRoomId);

            // mLastPopIndex is recorded before the delayed post, so a repeat arriving within the
            // two seconds is already skipped.
            controller.playController.mLastPopIndex = index;
            controller.playController.mCurrentCardInfo = requestUrl;
            // Type becomes 1 only when the total duration exceeds 12000, so 15000 gives 1 and
            // exactly 12000 gives 0.
            if (commodity.getTotalDuration() > 12000)
                type = 1;

            Log.d("FloatWebViewController", "popContinue " + type);

            observable = io.reactivex.rxjava3.core.Observable.just(requestUrl).delay(2L, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
            consumer = new IntroEventConsumer(type);

            observable.subscribe(consumer);

        } else if (1 == schedule.index
                || 6 == schedule.index) {

            int type;
            type = 0;
            io.reactivex.rxjava3.core.Observable observable;
            ProductEventConsumer consumer;

            // For schedule.index 1 or 6 the commodity path itself is posted, with no room event
            // and no mProduct check; any other schedule.index posts nothing.
            controller.playController.mLastPopIndex = index;
            controller.playController.mCurrentCardInfo = commodity.path;

            if (commodity.getTotalDuration() > 12000)
                type = 1;

            Log.d("FloatWebViewController", "popContinue " + type);

            observable = io.reactivex.rxjava3.core.Observable.just(commodity.path)
                    .delay(2L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

            consumer = new ProductEventConsumer(type);

            observable.subscribe(consumer);
        }
    }
}
