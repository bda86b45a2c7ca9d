/*
 * A calculator screen builds an expression in textView from key taps or recognised speech and
 * shows its value in txtanswer. Each key method stops any clip held in mp_one, plays the key's
 * sound, bumps cursorPosition and appends its symbol. Speech results are turned from words into
 * symbols, appended and evaluated at once. equal maps 'x' to '*' and the root sign to sqrt, works
 * out each '^' and '!' itself in a right-to-left scan, then hands the rest to the JEval Evaluator.
 * One MediaPlayer at a time is kept in mp_one, released by stopSong before voice creates the next.
 */
package com.taldevik.voicecalculator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import net.sourceforge.jeval.EvaluationException;
import net.sourceforge.jeval.Evaluator;

public class GST_v_MainActivity extends AppCompatActivity {

	private  TextView textView,txtanswer;
	/**
	 * Matched in onActivityResult to recognise the speech result.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	private ImageView btnSpeak;
	private ImageView powerButton;
	/**
	 * Raised by one for each key, lowered by one on delete, zeroed by erase and set to the result
	 * length after equal.
	 */
	private int cursorPosition;
	private LinearLayout rootLayout;
	private ImageView gst1,gst2,gst3,gst4,gst5,gst6;
	private MediaPlayer mp_one;
	private ImageView mineighty,minfive,minthree,mintwel,mintwentyeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		rootLayout=findViewById(R.id.rootLayout);
		textView = findViewById(R.id.textView);
		btnSpeak = findViewById(R.id.btnSpeak);
		powerButton = findViewById(R.id.power);
		txtanswer=findViewById(R.id.answer);
		cursorPosition = 0;
		// Turns off the system click sound on buttons, so only the recorded clips play.
		initButtons(rootLayout);
	}

	/**
	 * Creates and starts a player for a raw sound resource; every caller runs stopSong first so
	 * the previous player is released.
	 */
	public void voice(int key) {
		mp_one = MediaPlayer.create(this, key);
		mp_one.start();
	}
	/**
	 * Any player still held, playing or finished, is reset and released; voice then replaces the
	 * field with a new player.
	 */
	private void stopSong() {
		if (mp_one != null) {
			mp_one.reset();
			mp_one.release();
			mp_one = null;
		}
	}

	/**
	 * Recursion descends only into LinearLayout children, so a Button inside any other container
	 * type keeps its click sound.
	 */
	public void initButtons(LinearLayout rootLayout) {
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			if (view instanceof LinearLayout) {
				initButtons((LinearLayout)view);
			}

			if (view instanceof Button) {
				((Button)view).setSoundEffectsEnabled(false);
			}
		}
	}

	public void speak(View v) {
	
		// Free-form recognition in the device's default locale; the result comes back to
		// onActivityResult under REQ_CODE_SPEECH_INPUT.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));

		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException a) {
			// Shown when no installed activity can handle the recognition intent.
			Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == RESULT_OK && null != data) {

				// Only the first recognition result is used; it is appended to whatever is already
				// typed and then evaluated straight away.
				ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				 String resultString = changeToOperators(result.get(0));
				textView.append(resultString);
				equal(textView);
			}
			break;
		}
		}
	}

	/**
	 * Number words go before operator words, and the last step strips any remaining lowercase
	 * letters: "seven divided by two" becomes "7 /  2" once the leftover "by" is removed.
	 */
	private String changeToOperators(String str) {
		return str.replaceAll("one", "1")
				  .replaceAll("two", "2")
				  .replaceAll("three", "3")
				  .replaceAll("four", "4")
				  .replaceAll("five", "5")
				  .replaceAll("six", "6")
				  .replaceAll("seven", "7")
				  .replaceAll("eight", "8")
				  .replaceAll("nine", "9")
				  .replaceAll("times?", "*")
				  .replaceAll("multipl(y|ied)", "*")
				  .replaceAll("plus", "+")
				  .replaceAll("minus|negative", "-")
				  .replaceAll("divid(ed)?", "/")
				  .replaceAll("over", "/")
				  .replaceAll("power", "^")
				  .replaceAll("open(ed)? bracket(s)?", "(")
				  .replaceAll("close(d)? bracket(s)?", ")")
				  .replaceAll("[a-z]", "");
	}

	/**
	 * Replaces the number just before the '^' at index and the number just after it (which may
	 * carry a leading '-') with the power: "1+2^3" at index 3 becomes "1+8.0", and 2^-1 gives 0.5.
	 */
	private static String convertPower(String expression, int index) throws EvaluationException {
		int start = index;
		// Walks left over digits and dots to find where the base starts.
		while (start > 0 && ("" + expression.charAt(start - 1)).matches("[0-9.]")) {
			start--;
		}
		int end = index + 1;
		// One minus sign directly after '^' is kept as part of the exponent.
		if (end < expression.length() && expression.charAt(end) == '-') {
			end++;
		}
		while (end < expression.length() && ("" + expression.charAt(end)).matches("[0-9.]")) {
			end++;
		}
		// An empty number on either side, as in "(1+1)^2", makes parseDouble throw.
		Double base = Double.parseDouble(expression.substring(start, index));
		Double exp = Double.parseDouble(expression.substring(index + 1, end));
		// Math.pow gives a double, so the result is spliced back in as text such as "8.0".
		return expression.substring(0, start) + Math.pow(base, exp) + expression.substring(end);
	}

	/**
	 * Replaces the digit run just before the '!' at index with its factorial as a double: "3+4!"
	 * at index 3 becomes "3+24.0".
	 */
	private static String calculateFactorial(String expression, int index) {
		try {
			String reversedDigits = "";			
			String digits = "";
			
			// collect the digits before the '!' (in reverse order)
			for (int p = index - 1; p >= 0; p--) {
				if (("" + expression.charAt(p)).matches("[0-9]")) {
					reversedDigits = reversedDigits + expression.charAt(p);
				} else {
					break;
				}
			}
			
			// Reverses the collected digits back into reading order.
			for (int s = reversedDigits.length() - 1; s >= 0; s--) {
				digits = digits + reversedDigits.charAt(s);
			}

			// With no digit before '!' the string is empty, and parseInt throws; so does a run too
			// long for an int, and either way "Invalid" is returned.
			double num = Integer.parseInt(digits);			
			double fact = 1;

			// 0! is 1; for 4 the loop multiplies 4 by 3, 2 and 1, giving 24.0.
			if (num == 0) {
				fact = 1;
			} else {
				fact = num;
			}
			while (num > 1) {
				num = num - 1;
				fact = fact * num;
			}
			// The digits and the '!' are replaced by the result; text on either side is kept.
			return expression.substring(0, index - reversedDigits.length()) + fact + expression.substring(index + 1);

		} catch (NumberFormatException e) {
			return "Invalid";
		}
	}

	/**
	 * Every key handler follows the same pattern: release the old clip, play the key's clip, count
	 * one step and append the key's text.
	 */
	public void clickZero(View v) {
		stopSong();
		voice(R.raw.zero);
		
		cursorPosition++;
		textView.append("0");
	}

	public void clickOne(View v) {
		stopSong();
		voice(R.raw.one);

		cursorPosition++;
		textView.append("1");
	}

	public void clickTwo(View v) {
		stopSong();
		voice(R.raw.two);

		cursorPosition++;
		textView.append("2");
	}

	public void clickThree(View v) {
		stopSong();
		voice(R.raw.three);

		cursorPosition++;
		textView.append("3");
	}

	public void clickFour(View v) {
		stopSong();
		voice(R.raw.four);

		cursorPosition++;
		textView.append("4");
	}

	public void clickFive(View v) {
		stopSong();
		voice(R.raw.five);

		cursorPosition++;
		textView.append("5");
	}

	public void clickSix(View v) {
		stopSong();
		voice(R.raw.six);

		cursorPosition++;
		textView.append("6");
	}

	public void clickSeven(View v) {
		stopSong();
		voice(R.raw.seven);

		cursorPosition++;
		textView.append("7");
	}

	public void clickEight(View v) {
		stopSong();
		voice(R.raw.eight);

		cursorPosition++;
		textView.append("8");
	}

	public void clickNine(View v) {

		stopSong();
		voice(R.raw.nine);

		cursorPosition++;
		textView.append("9");
	}

	public void clickDot(View v) {
		stopSong();
		voice(R.raw.dot);

		cursorPosition++;
		textView.append(".");
	}

	public void erase(View v) {
		stopSong();
		voice(R.raw.allclear);

		cursorPosition = 0;
		textView.setText("");
		txtanswer.setText("");

	}

	public void clickDelete(View v) {
		stopSong();
		voice(R.raw.clear);

		CharSequence text = textView.getText();
		if(text.length() > 0) {
			cursorPosition--;
			textView.setText(text.subSequence(0, text.length()-1));
			// The answer view shows the shortened expression as well.
			txtanswer.setText(text.subSequence(0, text.length()-1));
		}
	}

	public void add(View v) {
		stopSong();
		voice(R.raw.plus);

		cursorPosition++;
		textView.append("+");
	}

	public void subtract(View v) {
		stopSong();
		voice(R.raw.minus);

		cursorPosition++;
		textView.append("-");
	}

	public void multiply(View v) {
		stopSong();
		voice(R.raw.multiply);

		cursorPosition++;
		// 'x' is appended for display, and equal turns it into '*' before evaluation.
		textView.append("x");
	}

	public void divide(View v) {
		stopSong();
		voice(R.raw.divide);

		cursorPosition++;
		textView.append("/");
	}
	
	
	public void negative(View v) {
		stopSong();
		voice(R.raw.plus_min);

		cursorPosition++;
		// Appends the same '-' as subtract; only the clip played differs.
		textView.append("-");
	}

	public void openBracket(View v) {
		stopSong();
		voice(R.raw.open_peranthisis);

		cursorPosition++;
		textView.append("(");
	}

	public void closedBracket(View v) {
		stopSong();
		voice(R.raw.closing);

		cursorPosition++;
		textView.append(")");
	}

	public void power(View v) {
		stopSong();
		voice(R.raw.power);

		cursorPosition++;
		textView.append("^");
	}

	public void clickSqrt(View v) {
		stopSong();
		voice(R.raw.squre_root);

		cursorPosition++;
		// Appends the root sign with an open bracket for the user to close; equal rewrites it to
		// sqrt(.
		textView.append("\u221A(");
	}

	public void factorial(View v) {
		stopSong();
		voice(R.raw.factoreal);

		cursorPosition++;
		textView.append("!");
	}

	public void equal(View v) {
		stopSong();
		voice(R.raw.equals);

		Evaluator evaluator = new Evaluator();
		String result;
		try {
			result = textView.getText().toString().replaceAll("x", "*").replaceAll("√","sqrt");
			
			try {
				// Scanning right to left handles the rightmost '^' first, so "2^3^2" becomes
				// "2^9.0" and then "512.0". Each splice only changes text at or after the current
				// operator's base, so the indexes still to be visited keep pointing at the same
				// characters.
				for (int i = result.length()-1; i >= 0 ; i--) {
					if(result.charAt(i) == '^') {
						result = convertPower(result ,i);
					}
					if (result.charAt(i) == '!') {
						result = calculateFactorial(result, i);
					}
				}
				// JEval evaluates what is left and returns its value as a string.
				result = evaluator.evaluate(result);
				txtanswer.setText(result);
				cursorPosition = result.length();
				
			} catch (EvaluationException ex1) {
				// On an evaluation error the answer view keeps its previous text, shown with 'x'
				// in place of '*'.
				result = txtanswer.getText().toString().replaceAll("\\*", "x");
				txtanswer.setText(result);
				Toast.makeText(GST_v_MainActivity.this, "Invalid Expression", Toast.LENGTH_LONG).show();

			}
		} catch (Exception e) {
			// Catches other failures, such as a parse error raised by convertPower when a side of
			// '^' has no number.
			Toast.makeText(GST_v_MainActivity.this, " Invalid Expression", Toast.LENGTH_SHORT).show();
		}
	}
}
