package event;

/** Posted by the DIY button, received by TTSDiyActivity. */
public class TTSDiyUIEvent {
}
