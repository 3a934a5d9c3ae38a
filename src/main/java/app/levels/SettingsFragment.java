/*
 * Builds the settings screen. onCreateView inflates fragment_settings. onViewCreated seeds the
 * music, sound and vibration toggles from AudioController and ViewUtils, then wires each button
 * and toggle to a listener, most of them small classes chosen by a mode number. It then logs a
 * settings_open analytics event. Last, it decides whether to reveal the rate button from three
 * inputs: the games-played count, a remote config threshold and two cached review flags in
 * GameRepository.
 */
package app.levels;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import app.config.RemoteConfig;
import app.util.ViewUtils;

public class SettingsFragment extends BaseFragment
{
    /**
     * Set to 0 in the static block.
     */
    public static final int FLAG_NONE;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SettingsFragment()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and GameRepository get the application context, and the activity is passed
        // separately to the listeners that take it.
        Context context = requireContext().getApplicationContext();
        BaseActivity activity = (BaseActivity) requireActivity();
        ((AppCompatButton) view.findViewById(R.id.settings_button_back)).setOnClickListener(new SettingsClickListener(this, 0));
        ToggleButton musicToggle = (ToggleButton) view.findViewById(R.id.settings_toggleButton_music);
        // Each toggle is set before its listener is attached, so this initial setChecked does not
        // fire a change callback.
        musicToggle.setChecked(AudioController.getInstance().isMusicEnabled(context));
        // SoundToggleListener mode 0 serves the music toggle, and mode 1 serves the sound toggle.
        musicToggle.setOnCheckedChangeListener(new SoundToggleListener(this, activity, context, 0));
        ToggleButton soundToggle = (ToggleButton) activity.findViewById(R.id.settings_toggleButton_sound);
        soundToggle.setChecked(AudioController.getInstance().isSoundEnabled(context));
        // Overwritten from GameRepository before the rate check reads it.
        boolean gpReviewed = true;
        soundToggle.setOnCheckedChangeListener(new SoundToggleListener(this, activity, context, 1));
        ToggleButton vibrationToggle = (ToggleButton) view.findViewById(R.id.settings_toggleButton_vibration);
        // Vibration state comes from a static field in ViewUtils rather than from preferences.
        vibrationToggle.setChecked(ViewUtils.vibrationEnabled);
        vibrationToggle.setOnCheckedChangeListener(new VibrationToggleListener(this, context));
        ((AppCompatButton) view.findViewById(R.id.settings_button_help)).setOnClickListener(new SettingsClickListener(this, 1));
        ((AppCompatButton) view.findViewById(R.id.settings_button_background)).setOnClickListener(new SettingsClickListener(this, 2));
        ((AppCompatButton) view.findViewById(R.id.settings_button_moreGames)).setOnClickListener(new SettingsButtonListener(this, activity, 0));
        ((AppCompatButton) view.findViewById(R.id.settings_button_feedback)).setOnClickListener(new SettingsButtonListener(this, activity, 1));
        AppCompatButton rankButton = (AppCompatButton) activity.findViewById(R.id.settings_button_rank);
        rankButton.setOnClickListener(new SettingsButtonListener(this, activity, 2));
        AppCompatButton audioThemeButton = (AppCompatButton) activity.findViewById(R.id.settings_button_audio_theme);
        audioThemeButton.setOnClickListener(new SettingsButtonListener(this, activity, 3));
        // Invisible, the audio theme button keeps its space in the layout.
        audioThemeButton.setVisibility(View.INVISIBLE);
        AppCompatButton gameDataButton = (AppCompatButton) activity.findViewById(R.id.settings_button_gameData);
        gameDataButton.setOnClickListener(new ClickActionListener(2));
        // GONE, unlike the audio theme button, so the game data button takes no space.
        gameDataButton.setVisibility(View.GONE);
        ConstraintSet constraints = new ConstraintSet();
        ConstraintLayout parent = (ConstraintLayout) audioThemeButton.getParent();
        constraints.clone(parent);
        // Pins the audio theme button's end edge to the middle guideline's end, with an 8-pixel
        // margin.
        constraints.connect(R.id.settings_button_audio_theme, ConstraintSet.END, R.id.settings_guideline_middle, ConstraintSet.END, 8);
        constraints.applyTo(parent);
        // Logged on every view creation, so each return to the screen is counted again.
        FirebaseAnalytics.getInstance(context).logEvent("settings_open", new Bundle());
        boolean settingsRated = true;
        int gamesPlayed;
        try
        {
            GameRepository.getInstance(context);
            gamesPlayed = GameRepository.getGamesPlayed(context);
            GameRepository.getInstance(context);
            // settingsRate and gpReview are nullable caches. The first read loads each one from
            // default shared preferences, with false as the default, and later reads reuse the
            // stored value.
            if (GameRepository.settingsRate == null)
                GameRepository.settingsRate = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                        .getBoolean("settings_rate", false);
            settingsRated = GameRepository.settingsRate;
            GameRepository.getInstance(context);
            if (GameRepository.gpReview == null)
                GameRepository.gpReview = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                        .getBoolean("gp_rev", false);
            gpReviewed = GameRepository.gpReview;
        }
        catch (Exception exception)
        {
            Log.e("setButtonRank", " error");
            // -1 marks the failure. The check below then returns, leaving the rate button as the
            // layout defines it.
            gamesPlayed = -1;
        }
        if (-1 == gamesPlayed)
            return;
        // Offer the rate button once enough games were played and no rating was given yet.
        if (gamesPlayed > RemoteConfig.getInstance().getValue("feedback_settings") && !settingsRated && !gpReviewed)
        {
            // Example: with a remote threshold of 5, six games played and both flags false, the
            // button is shown. Exactly five games keeps it hidden.
            rankButton.setVisibility(View.VISIBLE);
            ConstraintSet rankConstraints = new ConstraintSet();
            ConstraintLayout rankParent = (ConstraintLayout) rankButton.getParent();
            rankConstraints.clone(rankParent);
            // The help button is re-anchored to the middle guideline
            // only in other orientations.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            {
                rankConstraints.connect(R.id.settings_button_help, ConstraintSet.END, R.id.settings_guideline_middle, ConstraintSet.END, 8);
                rankConstraints.connect(R.id.settings_button_help, ConstraintSet.START, R.id.settings_guideline_middle, ConstraintSet.START, 8);
            }
            // Applied in every orientation. In landscape the cloned constraints go back unchanged.
            rankConstraints.applyTo(rankParent);
        }
    }

    static 
    {
        FLAG_NONE = 0;
    }
}
