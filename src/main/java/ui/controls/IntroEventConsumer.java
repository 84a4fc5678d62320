package ui.controls;

import event.BarrageBatchEvent;

public final class IntroEventConsumer implements ga.f_2 {
    public final int type;

    public IntroEventConsumer(int type){
        this.type = type;
    }

    @Override
    public final void accept(Object o) {
        int type = this.type;
        // The delivered value must be a String, or this cast throws; type comes from the
        // constructor.
        String url = (String) o;

        {
            BarrageBatchEvent e = new BarrageBatchEvent(0, type, 0);
            e.url = url;
            qc.c_2.b().f(e);
        }
    }
}
