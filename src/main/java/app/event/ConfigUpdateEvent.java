package app.event;

/** Posted by GlobalConfigManager when the global config has been updated. */
public class ConfigUpdateEvent {
}
