/*
 * Decides what a preview does after one item finishes playing. In forward mode it stops everything
 * after the last item or moves on to the next one. In the other mode it either stops or replays
 * the same item. It receives the item that just finished from startPreview's completion listener,
 * on the main thread.
 */
package app.director3;

import app.director.Commodity;

import io.reactivex.rxjava3.functions.Consumer;

public final class AdvanceConsumer implements Consumer<Integer> {
    public final ScriptEditFragment outer;
    public final boolean forward;
    public final int index;
    public final Commodity item;

    public AdvanceConsumer(ScriptEditFragment outer, boolean forward, int index, Commodity item) {
        this.outer = outer;
        this.forward = forward;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void accept(Integer integer) {
        ScriptEditFragment outer = this.outer;
        boolean forward = this.forward;
        int index = this.index;
        Commodity item = this.item;
        if(forward){
            // 最后一项播放完毕时结束整体播放
            if(index >= outer.script.getCommodities().size()-1 && item.rotation == 0){
                outer.stopPreview(index);
                outer.stopPlayback();
                outer.setPlayButtonSelected(false);
                return;
            }
            // A non-zero rotation keeps the same index, so that item is previewed again; with
            // rotation 0, index 2 continues at 3.
            if(item.rotation == 0)
                index++;
        }
        else{
            // This mode never advances: rotation 0 ends the preview at the currently playing
            // index, and otherwise the same item plays again.
            if(item.rotation == 0){
                outer.stopPreview(outer.playingIndex);
                return;
            }
        }
        // startPreview stops the current preview itself before starting the new one.
        outer.startPreview(index,forward);
    }
}
