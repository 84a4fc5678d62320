/*
 * Takes the commodity path emitted by the delayed Rx stream and posts it on the default EventBus
 * as the data of a BarrageBatchEvent carrying the stored type.
 */
package ui.controls;

import event.BarrageBatchEvent;

public final class ProductEventConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public final int type;

    public ProductEventConsumer(int type){
        this.type = type;
    }

    @Override
    public final void accept(Object o){
        int type = this.type;
        String url = (String) o;
        {
            BarrageBatchEvent e = new BarrageBatchEvent(0, type, 0);
            e.data = url;
            org.greenrobot.eventbus.EventBus.getDefault().post(e);
        }
    }
}
