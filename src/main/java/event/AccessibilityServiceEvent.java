package event;

/** Received by SxsAccessibilityService (clears its recent comments). */
public class AccessibilityServiceEvent {
}
