// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.events;

import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands a component's event to the form or fragment that holds it, where that one registered
 * the event's name.
 */
public final class EventDispatcher {
  private static final Map<HandlesEventDispatching, Set<String>> registered =
      new WeakHashMap<HandlesEventDispatching, Set<String>>();

  private EventDispatcher() {
  }

  public static synchronized void registerEventForDelegation(HandlesEventDispatching handler,
      String componentName, String eventName) {
    Set<String> events = registered.get(handler);
    if (events == null) {
      events = new HashSet<String>();
      registered.put(handler, events);
    }
    events.add(eventName);
  }

  /** Returns whether the holder of the component handled the event. */
  public static boolean dispatchEvent(Component component, String eventName, Object... params) {
    HandlesEventDispatching handler = component.getDispatchDelegate();
    Set<String> events;
    synchronized (EventDispatcher.class) {
      events = registered.get(handler);
    }
    return events != null && events.contains(eventName) && handler.dispatchEvent(component,
        component.getClass().getSimpleName(), eventName, params);
  }
}
