// Replacement for the AlternateJavaBridgelib component library, which no registry serves:
// only the members that this app calls, written from its callers.
package com.xiledsystems.AlternateJavaBridgelib.components.altbridge;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;

/**
 * Toasts, dialogs and status-bar notifications. The choose dialog raises AfterChoosing with the
 * chosen button's text, the text dialog AfterTextInput with the typed text.
 */
public class Notifier extends AndroidComponent {
  private static final String CHANNEL = "notices";
  private Class<?> classToOpen;
  private boolean clearTop;
  private int notificationFlag;

  public Notifier(ComponentContainer container) {
    super(container);
  }

  public void ShowAlert(String notice) {
    Toast.makeText(container.$context(), notice, Toast.LENGTH_LONG).show();
  }

  public void ShowDialog(String message, String title, String buttonText) {
    ShowMessageDialog(message, title, buttonText);
  }

  public void ShowMessageDialog(String message, String title, String buttonText) {
    dialog(message, title).setPositiveButton(buttonText, null).show();
  }

  public void ShowChooseDialog(String message, String title, final String button1,
      final String button2) {
    dialog(message, title).setCancelable(false)
        .setPositiveButton(button1, (d, which) -> afterChoosing(button1))
        .setNegativeButton(button2, (d, which) -> afterChoosing(button2)).show();
  }

  public void ShowTextDialogPreText(String message, String title, String preText,
      boolean cancelable) {
    final EditText input = new EditText(container.$context());
    input.setText(preText);
    dialog(message, title).setView(input).setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok, (d, which) ->
            EventDispatcher.dispatchEvent(this, "AfterTextInput", input.getText().toString()))
        .show();
  }

  /** The activity that the notification opens; clearTop closes what stands above it. */
  public void setClassToOpen(Class<?> classToOpen, boolean clearTop) {
    this.classToOpen = classToOpen;
    this.clearTop = clearTop;
  }

  /** Notification.FLAG_* bits added to the next notification. */
  public void setNotificationFlag(int flag) {
    notificationFlag = flag;
  }

  public void ShowStatusBarNotification(int icon, String title, String text, String ticker) {
    Context context = container.$context();
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    manager.createNotificationChannel(
        new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
    Intent intent = new Intent(context, classToOpen);
    if (clearTop) {
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    Notification notification = new Notification.Builder(context, CHANNEL).setSmallIcon(icon)
        .setContentTitle(title).setContentText(text).setTicker(ticker)
        .setContentIntent(PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
        .build();
    notification.flags |= notificationFlag;
    manager.notify(icon, notification);
  }

  private AlertDialog.Builder dialog(String message, String title) {
    return new AlertDialog.Builder(container.$context()).setTitle(title).setMessage(message);
  }

  private void afterChoosing(String choice) {
    EventDispatcher.dispatchEvent(this, "AfterChoosing", choice);
  }
}
