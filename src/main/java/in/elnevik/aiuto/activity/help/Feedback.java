/*
 * Opens a mail app on a new message to the feedback address, with the app's name in the subject.
 * When no app can take the mailto link, a long toast says so instead of the start failing.
 */
package in.elnevik.aiuto.activity.help;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.elnevik.aiuto.specifics.Values;
import in.meltetor.aiuto.java.R;

public class Feedback
{
	/**
	 * Starts an e-mail to the feedback address, naming the app in its subject.
	 */
	public static void createFeedback(Context context)
	{
		// ACTION_SENDTO with a mailto URI offers only apps that handle mail links.
		Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Values.FEEDBACK_EMAIL));
		mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, Values.APP_NAME));
		try
		{
			context.startActivity(mail);
		}
		catch (ActivityNotFoundException e)	// no mail app
		{
			Toast.makeText(context, R.string.error_no_activity_found, Toast.LENGTH_LONG).show();
		}
	}
}
