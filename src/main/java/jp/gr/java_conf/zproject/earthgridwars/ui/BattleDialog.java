/*
 * Shows one battle between an attacking and a defending unit as an animated dialog.
 * showBattleResult parses a JSON battle record and looks up unit and weapon rows in two SQLite
 * databases. It then computes both sides' stats through level, army size, three weapon slots and
 * type superiority, resolves a first strike and an optional counter, and stores every intermediate
 * value in fields. showBattleInfo and playBattleAnimation reveal those results step by step
 * according to battleState, passing this dialog to listener objects that receive the animation
 * events. The SoundPool exists only from onCreate until dismiss, and showBattleResult must run
 * before the animation methods because they read the fields it fills.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import jp.gr.java_conf.zproject.earthgridwars.R;
import jp.gr.java_conf.zproject.earthgridwars.data.LevelCalculator;

/**
 * Owns the inflated battle layout and every number of one battle; the fields without modifiers are
 * package-private, so code in the same package can read and change them between display steps.
 */
public class BattleDialog extends Dialog {

    /** コンテキスト */
    Context context = null;

    /** アニメーション（パラメーター） */
    Animation paramAnimation = null;

    /** ダイアログ画面 */
    View dialogView = null;

    /** 攻撃用画面要素 */
    TextView attackStrengthView = null;
    /**
     * Both views stay null until showBattleResult looks them up, and that call writes the raw unit
     * stats into them.
     */
    TextView attackDefenseView = null;

    /**
     * Attacker figures written by showBattleResult in calculation order: raw JSON values, Scaled
     * after the level multiplier, Stage0 after adding ten per army unit, Stage1 to Stage3 after
     * each weapon slot, FinalBonus after the superiority bonus, then the defense left after the
     * first strike and after the counter. Each call overwrites all of them.
     */
    int attackStrength = 0;
    int attackDefense = 0;
    int attackStrengthScaled = 0;
    int attackDefenseScaled = 0;
    int attackStrengthStage0 = 0;
    int attackDefenseStage0 = 0;
    int attackStrengthStage1 = 0;
    int attackDefenseStage1 = 0;
    int attackStrengthStage2 = 0;
    int attackDefenseStage2 = 0;
    int attackStrengthStage3 = 0;
    int attackDefenseStage3 = 0;
    int attackStrengthFinalBonus = 0;
    int attackDefenseFinalBonus = 0;
    int attackDefenseAfterFirstStrike = 0;
    /**
     * Equals attackDefenseAfterFirstStrike whenever either side fell to zero or below on the first
     * strike, because no counter is then applied.
     */
    int attackDefenseFinal = 0;

    /** 防御用画面要素 */
    TextView defenseStrengthView = null;
    TextView defenseDefenseView = null;

    /**
     * Defender figures follow the same stages as the attacker fields above; the defense values may
     * go to zero or negative once strikes are subtracted.
     */
    int defenseStrength = 0;
    int defenseDefense = 0;
    int defenseStrengthScaled = 0;
    int defenseDefenseScaled = 0;
    int defenseStrengthStage0 = 0;
    int defenseDefenseStage0 = 0;
    int defenseStrengthStage1 = 0;
    int defenseDefenseStage1 = 0;
    int defenseStrengthStage2 = 0;
    int defenseDefenseStage2 = 0;
    int defenseStrengthStage3 = 0;
    int defenseDefenseStage3 = 0;
    int defenseStrengthFinalBonus = 0;
    int defenseDefenseFinalBonus = 0;
    int defenseDefenseAfterFirstStrike = 0;
    int defenseDefenseFinal = 0;

    /** 各段階の勝者を保存 */
    UnitStance attackStageWinner0 = UnitStance.ATTACK;
    /**
     * Each stage winner records which side has used more type-5 weapons after that weapon slot,
     * with a tie going to ATTACK. Only attackStageWinner2 covers all three slots, and it decides
     * which side animates first in playBattleAnimation.
     */
    UnitStance attackStageWinner1 = UnitStance.ATTACK;
    UnitStance attackStageWinner2 = UnitStance.ATTACK;

    /**
     * DEFAULT means both sides survived, ATTACK that the attacker survived and the defender did
     * not, and DEFENSE every other outcome; the FINISH branch picks the centre, left or right
     * result text from it.
     */
    private UnitStance battleResultSide = UnitStance.DEFAULT;

    /** フェーズ定義値 */
    BattleState battleState = BattleState.LEVEL;

    /**
     * Created in onCreate and released in dismiss, so it is null before the dialog is first
     * created and must not be used after dismiss.
     */
    private SoundPool soundPool;
    /**
     * Sample ids returned by SoundPool.load in onCreate and passed back to SoundPool.play by the
     * two play methods.
     */
    int attackSoundId;
    int upSoundId;

    /**
     * コンストラクタ
     */
    public BattleDialog(Context context)
    {
        // The CustomDialog style applies to the dialog window; the inflated view is attached as
        // content later, in onCreate.
        super(context, R.style.CustomDialog);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated once without a parent, so every findViewById in this class searches this one
        // view tree, which is also the one shown after onCreate.
        dialogView = inflater.inflate(R.layout.dialog_battle, null);

        paramAnimation = AnimationUtils.loadAnimation(this.context, R.anim.battle_param);
    }

    /** 攻撃ユニット画像ID取得 */
    private int attackSoldierImageId(int unitId)
    {
        // This initial value is always replaced, because the switch default covers ids 0, 1, 6 and
        // anything outside 2 to 19.
        int imageId = R.drawable.sol_m_07;

        // Some ids share an image: 7 and 8, 9 and 10, 11 and 12, 13 and 14.
        switch (unitId) {
            case 2:
                imageId = R.drawable.sol_m_02;
                break;
            case 3:
                imageId = R.drawable.sol_m_03;
                break;
            case 4:
                imageId = R.drawable.sol_m_04;
                break;
            case 5:
                imageId = R.drawable.sol_m_05;
                break;
            case 7:
                imageId = R.drawable.sol_m_07;
                break;
            case 8:
                imageId = R.drawable.sol_m_07;
                break;
            case 9:
                imageId = R.drawable.sol_m_09;
                break;
            case 10:
                imageId = R.drawable.sol_m_09;
                break;
            case 11:
                imageId = R.drawable.sol_m_11;
                break;
            case 12:
                imageId = R.drawable.sol_m_11;
                break;
            case 13:
                imageId = R.drawable.sol_m_13;
                break;
            case 14:
                imageId = R.drawable.sol_m_13;
                break;
            case 15:
                imageId = R.drawable.sol_m_15;
                break;
            case 16:
                imageId = R.drawable.sol_m_16;
                break;
            case 17:
                imageId = R.drawable.sol_m_17;
                break;
            case 18:
                imageId = R.drawable.sol_m_18;
                break;
            case 19:
                imageId = R.drawable.sol_m_19;
                break;
            default:
                imageId = R.drawable.sol_m_00;
                break;
        }

        return imageId;
    }

    /** 攻撃武器の計算 */
    private int applyAttackWeapon(int value, int type, double val)
    {
        // Only types 1 and 3 change the value, and every other type, including defense types 2 and
        // 4 and the special types 5 and 6, returns it unchanged. Because of this, showBattleResult
        // can pass each weapon through both apply methods. Type 1 adds the floor of val, so 100
        // with 20.7 gives 120.
        switch (type) {
            case 1:
                // 攻撃力加算
                value = (int)(value + Math.floor(val));
                break;
            // Multiplies first and floors afterwards, so 150 with 1.5 gives 225 and 101 with 1.5
            // gives 151; a product beyond the int range is clamped to Integer.MAX_VALUE by the
            // double-to-int cast.
            case 3:
                // 攻撃力倍率
                value = (int)Math.floor(value * val);
                break;
            default:
                break;
        }

        return value;
    }

    /** 防御ユニット画像ID取得 */
    private int defenseSoldierImageId(int unitId)
    {
        int imageId = R.drawable.sol_e_07;

        switch (unitId) {
            case 2:
                imageId = R.drawable.sol_e_02;
                break;
            case 3:
                imageId = R.drawable.sol_e_03;
                break;
            case 4:
                imageId = R.drawable.sol_e_04;
                break;
            case 5:
                imageId = R.drawable.sol_e_05;
                break;
            case 7:
                imageId = R.drawable.sol_e_07;
                break;
            case 8:
                imageId = R.drawable.sol_e_07;
                break;
            case 9:
                imageId = R.drawable.sol_e_09;
                break;
            case 10:
                imageId = R.drawable.sol_e_09;
                break;
            case 11:
                imageId = R.drawable.sol_e_11;
                break;
            case 12:
                imageId = R.drawable.sol_e_11;
                break;
            case 13:
                imageId = R.drawable.sol_e_13;
                break;
            case 14:
                imageId = R.drawable.sol_e_13;
                break;
            case 15:
                imageId = R.drawable.sol_e_15;
                break;
            case 16:
                imageId = R.drawable.sol_e_16;
                break;
            case 17:
                imageId = R.drawable.sol_e_17;
                break;
            case 18:
                imageId = R.drawable.sol_e_18;
                break;
            case 19:
                imageId = R.drawable.sol_e_19;
                break;
            default:
                imageId = R.drawable.sol_e_00;
                break;
        }

        return imageId;
    }

    /** 防御武器の計算 */
    private int applyDefenseWeapon(int value, int type, double val)
    {
        // Mirrors applyAttackWeapon for defense: type 2 adds the floor of val and type 4
        // multiplies then floors, so 80 with 1.25 gives 100. Every other type leaves the value as
        // it is.
        switch (type) {
            case 2:
                // 防御力加算
                value = (int)(value + Math.floor(val));
                break;
            case 4:
                // 防御力倍率
                value = (int)Math.floor(value * val);
                break;
            default:
                break;
        }

        return value;
    }

    /** 攻撃音再生 */
    final void playAttackSound()
    {
        // Needs onCreate to have run so soundPool exists; plays at full volume on both channels
        // with the lowest priority, no loop and normal rate.
        soundPool.play(attackSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /** 上昇音再生 */
    final void playUpSound()
    {
        // Same playback settings as playAttackSound, applied to the upSoundId sample.
        soundPool.play(upSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /** 戦闘情報表示 */
    public void showBattleInfo()
    {
        // Each state from LEVEL to SUPERIORITY maps to one left and right text pair. In any other
        // state both stay null and the calls below throw NullPointerException, so callers may use
        // this method only in those six states.
        TextView leftText = null;
        TextView rightText = null;
        // Two separate Animation objects are loaded so each view runs its own instance, and only
        // one of them carries a listener.
        Animation leftInfoAnimation = AnimationUtils.loadAnimation(this.context, R.anim.battle_info);
        Animation rightInfoAnimation = AnimationUtils.loadAnimation(this.context, R.anim.battle_info);

        if (BattleState.LEVEL == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_01);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_01);
        }
        else if (BattleState.HELP == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_02);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_02);
        }
        else if (BattleState.WEAPON01 == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_03);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_03);
        }
        else if (BattleState.WEAPON02 == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_04);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_04);
        }
        else if (BattleState.WEAPON03 == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_05);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_05);
        }
        else if (BattleState.SUPERIORITY == battleState) {
            leftText = (TextView) dialogView.findViewById(R.id.text_left_06);
            rightText = (TextView) dialogView.findViewById(R.id.text_right_06);
        }

        // Only the right-hand animation gets the listener, so each step is signalled once rather
        // than once per side; the listener is given this dialog to act on.
        rightInfoAnimation.setAnimationListener(new BattleStepListener(this));

        // The texts are made visible here because showBattleResult hid every step text before
        // filling it.
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        leftText.startAnimation(leftInfoAnimation);
        rightText.startAnimation(rightInfoAnimation);
    }

    /** タイトルボタン情報設定 */
    public void setTitleButtonListener(View.OnClickListener click)
    {
        // The button lives in dialogView, which exists from the constructor on, so the listener
        // can be set before the dialog is shown.
        Button button = (Button) dialogView.findViewById(R.id.dialog_layout_title_button);
        button.setOnClickListener(click);
    }

    /** 戦闘結果計算・表示 */
    public void showBattleResult(String result, SQLiteDatabase soldierDb, SQLiteDatabase weaponDb) throws JSONException {
        // 画面要素設定
        TextView titleText = (TextView) dialogView.findViewById(R.id.dialog_layout_title_text);

        /* 攻撃軍領域 */
        TextView attackNameText = (TextView) dialogView.findViewById(R.id.my_name);
        // This method computes the whole battle and prepares the screen, but it starts no
        // animation. It stores its results in fields, and the caller then drives the display
        // through showBattleInfo and playBattleAnimation.
        TextView attackSoldierText = (TextView) dialogView.findViewById(R.id.attack_soldier_name);
        ImageView attackSoldierImage = (ImageView) dialogView.findViewById(R.id.attack_soldier_image);

        // Unlike the other views found here, these four are stored in fields, so code outside this
        // method can update the shown stat numbers later.
        attackStrengthView = (TextView) dialogView.findViewById(R.id.attack_soldier_strength);
        attackDefenseView = (TextView) dialogView.findViewById(R.id.attack_soldier_defense);

        TextView attackLevelText = (TextView) dialogView.findViewById(R.id.text_left_01);
        TextView attackBushouText = (TextView) dialogView.findViewById(R.id.text_left_02);
        TextView attackWeapon01Text = (TextView) dialogView.findViewById(R.id.text_left_03);
        TextView attackWeapon02Text = (TextView) dialogView.findViewById(R.id.text_left_04);
        TextView attackWeapon03Text = (TextView) dialogView.findViewById(R.id.text_left_05);
        TextView attackLuckText = (TextView) dialogView.findViewById(R.id.text_left_06);
        TextView attackResultText = (TextView) dialogView.findViewById(R.id.text_left_07);

        // Step texts start hidden so showBattleInfo can reveal them one pair at a time; text
        // assigned below stays in place while a view is hidden.
        attackLevelText.setVisibility(View.INVISIBLE);
        attackBushouText.setVisibility(View.INVISIBLE);
        attackWeapon01Text.setVisibility(View.INVISIBLE);
        attackWeapon02Text.setVisibility(View.INVISIBLE);
        attackWeapon03Text.setVisibility(View.INVISIBLE);
        attackLuckText.setVisibility(View.INVISIBLE);
        attackResultText.setVisibility(View.INVISIBLE);

        /* 防御軍領域 */
        TextView enemyNameText = (TextView) dialogView.findViewById(R.id.enemy_name);
        TextView enemySoldierText = (TextView) dialogView.findViewById(R.id.defense_soldier_name);
        ImageView enemySoldierImage = (ImageView) dialogView.findViewById(R.id.defense_soldier_image);

        defenseStrengthView = (TextView) dialogView.findViewById(R.id.defense_soldier_strength);
        defenseDefenseView = (TextView) dialogView.findViewById(R.id.defense_soldier_defense);

        TextView enemyLevelText = (TextView) dialogView.findViewById(R.id.text_right_01);
        TextView enemyBushouText = (TextView) dialogView.findViewById(R.id.text_right_02);
        TextView enemyWeapon01Text = (TextView) dialogView.findViewById(R.id.text_right_03);
        TextView enemyWeapon02Text = (TextView) dialogView.findViewById(R.id.text_right_04);
        TextView enemyWeapon03Text = (TextView) dialogView.findViewById(R.id.text_right_05);
        TextView enemyLuckText = (TextView) dialogView.findViewById(R.id.text_right_06);
        TextView enemyResultText = (TextView) dialogView.findViewById(R.id.text_right_07);

        enemyLevelText.setVisibility(View.INVISIBLE);
        enemyBushouText.setVisibility(View.INVISIBLE);
        enemyWeapon01Text.setVisibility(View.INVISIBLE);
        enemyWeapon02Text.setVisibility(View.INVISIBLE);
        enemyWeapon03Text.setVisibility(View.INVISIBLE);
        enemyLuckText.setVisibility(View.INVISIBLE);
        enemyResultText.setVisibility(View.INVISIBLE);

        /* 中央領域 */
        TextView resultText = (TextView) dialogView.findViewById(R.id.text_center_07);
        resultText.setVisibility(View.INVISIBLE);

        ImageView rightImage = (ImageView) dialogView.findViewById(R.id.image_battle_fast_right);
        // Only the right-hand strike image is hidden here; the left one keeps whatever visibility
        // the layout or an earlier battle left it with.
        rightImage.setVisibility(View.INVISIBLE);

        // 画面表示
        titleText.setText("戦闘結果");

        // Missing keys do not throw here: optString returns a default string and optInt returns 0,
        // so absent counts and stats count as zero. Only text that cannot be parsed as a JSON
        // object raises JSONException.
        JSONObject json = new JSONObject(result);
        String attacker_name = json.optString("u_n");
        int attacker_army_count = json.optInt("u_c");
        String attacker_soldier = json.optString("u_i");
        int attacker_strength = json.optInt("u_s");
        int attacker_defense = json.optInt("u_d");
        String attacker_weapon01 = json.optString("u_w1");
        String attacker_weapon02 = json.optString("u_w2");
        String attacker_weapon03 = json.optString("u_w3");
        int attacker_battle_count = json.optInt("u_b");
        String defender_name = json.optString("e_n");
        int defender_army_count = json.optInt("e_c");
        String defender_soldier = json.optString("e_i");
        int defender_strength = json.optInt("e_s");
        int defender_defense = json.optInt("e_d");
        String defender_weapon01 = json.optString("e_w1");
        String defender_weapon02 = json.optString("e_w2");
        String defender_weapon03 = json.optString("e_w3");
        int defender_battle_count = json.optInt("e_b");

        attackNameText.setText(attacker_name);
        enemyNameText.setText(defender_name);

        // Integer.valueOf throws NumberFormatException when the soldier id text is not an integer,
        // before any stat is computed.
        attackSoldierImage.setImageResource(attackSoldierImageId(Integer.valueOf(attacker_soldier)));
        enemySoldierImage.setImageResource(defenseSoldierImageId(Integer.valueOf(defender_soldier)));

        // 補正前ユニット能力
        int attack_strength_base = attacker_strength;
        int attack_defense_base = attacker_defense;
        int defense_strength_base = defender_strength;
        int defense_defense_base = defender_defense;

        // The raw values are shown first; the later stages are kept only in fields and are not
        // written to these views in this method.
        attackStrength = attack_strength_base;
        attackDefense = attack_defense_base;
        defenseStrength = defense_strength_base;
        defenseDefense = defense_defense_base;

        attackStrengthView.setText(String.valueOf(attackStrength));
        attackDefenseView.setText(String.valueOf(attackDefense));
        defenseStrengthView.setText(String.valueOf(defenseStrength));
        defenseDefenseView.setText(String.valueOf(defenseDefense));

        // 優性種族の相性計算用変数
        int attackType = 0;
        // These keep 0 when a soldier id has no matching row, and that 0 still takes part in the
        // superiority comparison further down.
        int attackSuperiorityType = 0;
        int defenseType = 0;
        int defenseSuperiorityType = 0;

        // マスタ読み込み
        Cursor masterCursor = soldierDb.query(
                "SOLDIER",
                new String[] {"SOLDIER_ID", "TYPE", "SUPERIORITY_TYPE", "NAME"},
                null,
                null,
                null,
                null,
                null
        );
        // The whole table is scanned without a selection. Every row is tested against both ids, so
        // attacker and defender may be the same soldier, and if several rows matched one id the
        // last one would win.
        while (masterCursor.moveToNext()) {
            if (attacker_soldier.equals(masterCursor.getString(masterCursor.getColumnIndex("SOLDIER_ID")))) {
                attackSoldierText.setText(masterCursor.getString(masterCursor.getColumnIndex("NAME")));
                // TYPE and SUPERIORITY_TYPE are read as strings and parsed, so a non-numeric value
                // in the table throws NumberFormatException.
                attackType = Integer.valueOf(masterCursor.getString(masterCursor.getColumnIndex("TYPE")));
                attackSuperiorityType = Integer.valueOf(masterCursor.getString(masterCursor.getColumnIndex("SUPERIORITY_TYPE")));
            }

            if (defender_soldier.equals(masterCursor.getString(masterCursor.getColumnIndex("SOLDIER_ID")))) {
                enemySoldierText.setText(masterCursor.getString(masterCursor.getColumnIndex("NAME")));
                defenseType = Integer.valueOf(masterCursor.getString(masterCursor.getColumnIndex("TYPE")));
                defenseSuperiorityType = Integer.valueOf(masterCursor.getString(masterCursor.getColumnIndex("SUPERIORITY_TYPE")));
            }
        }
        masterCursor.close();

        // 攻勢、守勢の相性計算用変数
        int attackOffenseCount = 0;
        // Counts how many type-5 weapons each side actually gets to use. Only the comparison of
        // the two counts matters later, and a tie favours the attacker.
        int defenseOffenseCount = 0;

        // マスタ読み込み
        int attack01Type = 0;
        // A weapon id with no row keeps type 0 and value 0, which neither apply method changes
        // anything for, and its text view keeps the text it already had.
        double attack01Value = 0.0f;
        int attack02Type = 0;
        double attack02Value = 0.0f;
        int attack03Type = 0;
        double attack03Value = 0.0f;
        int defense01Type = 0;
        double defense01Value = 0.0f;
        int defense02Type = 0;
        double defense02Value = 0.0f;
        int defense03Type = 0;
        double defense03Value = 0.0f;
        Cursor weaponCursor = weaponDb.query(
                "WEAPON",
                new String[] {"WEAPON_ID", "NAME", "TYPE", "VALUE"},
                null,
                null,
                null,
                null,
                null
        );
        // This uses the same single-pass scan as the soldier table: each row is tested against all
        // six weapon ids, so one weapon row can fill several slots.
        while (weaponCursor.moveToNext()) {
            if (attacker_weapon01.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                attackWeapon01Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                attack01Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                attack01Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }

            if (attacker_weapon02.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                attackWeapon02Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                attack02Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                attack02Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }

            if (attacker_weapon03.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                attackWeapon03Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                attack03Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                attack03Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }

            if (defender_weapon01.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                enemyWeapon01Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                defense01Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                defense01Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }

            if (defender_weapon02.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                enemyWeapon02Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                defense02Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                defense02Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }

            if (defender_weapon03.equals(weaponCursor.getString(weaponCursor.getColumnIndex("WEAPON_ID")))) {
                enemyWeapon03Text.setText(weaponCursor.getString(weaponCursor.getColumnIndex("NAME")));
                defense03Type = Integer.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("TYPE")));
                defense03Value = Double.valueOf(weaponCursor.getString(weaponCursor.getColumnIndex("VALUE")));
            }
        }
        weaponCursor.close();

        // Each side's level is derived from its own battle count; only the tier and the multiplier
        // are read from the calculator.
        LevelCalculator attackerLevelCalculator = new LevelCalculator(attacker_battle_count);
        LevelCalculator defenderLevelCalculator = new LevelCalculator(defender_battle_count);

        /* 補正後ユニット能力 */
        //
        // [攻撃補正値] = [攻撃レベル] × [補正値]
        //
        attack_strength_base = (int)Math.floor(attack_strength_base * attackerLevelCalculator.getMultiplier());
        // Flooring after multiplying drops fractions, so strength 105 with a 1.5 multiplier
        // becomes 157.
        attack_defense_base = (int)Math.floor(attack_defense_base * attackerLevelCalculator.getMultiplier());

        attackLevelText.setText("Lv" + String.valueOf(attackerLevelCalculator.getTier()) + "  " + String.valueOf(attackerLevelCalculator.getMultiplier()) + "倍");

        defense_strength_base = (int)Math.floor(defense_strength_base * defenderLevelCalculator.getMultiplier());
        defense_defense_base = (int)Math.floor(defense_defense_base * defenderLevelCalculator.getMultiplier());

        enemyLevelText.setText("Lv" + String.valueOf(defenderLevelCalculator.getTier()) + "  " + String.valueOf(defenderLevelCalculator.getMultiplier()) + "倍");

        // Scaled values are captured after the level multiplier but before the army bonus.
        attackStrengthScaled = attack_strength_base;
        attackDefenseScaled = attack_defense_base;
        defenseStrengthScaled = defense_strength_base;
        defenseDefenseScaled = defense_defense_base;

        /* 部隊補正値 */
        //
        // [部隊補正値] = [ユニット能力] ＋ 　[部隊数] × 10
        //
        int army_strength = attack_strength_base + (attacker_army_count * 10);
        // The attacker's running values move to army_strength and army_defense, while the defender
        // keeps reusing the defense_*_base variables. Both follow the same formula, so 120 with 3
        // units becomes 150.
        int army_defense = attack_defense_base + (attacker_army_count * 10);

        // With zero or a negative count only the count is shown, but the bonus is still added
        // arithmetically, so a negative count lowers both stats.
        if (0 < attacker_army_count) {
            attackBushouText.setText(String.valueOf(attacker_army_count) + "部隊  +" + String.valueOf(attacker_army_count * 10));
        }
        else {
            attackBushouText.setText(String.valueOf(attacker_army_count) + "部隊");
        }

        defense_strength_base = defense_strength_base + (defender_army_count * 10);
        defense_defense_base = defense_defense_base + (defender_army_count * 10);

        if (0 < defender_army_count) {
            enemyBushouText.setText(String.valueOf(defender_army_count) + "部隊  +" + String.valueOf(defender_army_count * 10));
        }
        else {
            enemyBushouText.setText(String.valueOf(defender_army_count) + "部隊");
        }

        // 補正後能力値保存
        attackStrengthStage0 = army_strength;
        // Stage0 is the common starting point for the weapon slots below.
        attackDefenseStage0 = army_defense;
        defenseStrengthStage0 = defense_strength_base;
        defenseDefenseStage0 = defense_defense_base;

        /* 武器補正値 */
        //
        // [武器補正値] = [部隊補正値] × 攻守へんかくにより、加算または乗算する
        //
        // 相手の武器タイプが6の場合、自軍の武器は適用されない
        if (6 != defense01Type) {
            // A type-6 weapon in the opponent's same slot cancels this side's weapon for that
            // slot, including its offense count. Type 6 itself changes no stat because neither
            // apply method handles it, and if both slots hold type 6 neither weapon applies.
            if (5 == attack01Type) {
                // 攻撃オフェンス武器
                attackOffenseCount++;
            }

            // 攻撃補正値へ加算
            army_strength = applyAttackWeapon(army_strength, attack01Type, attack01Value);
            // Every weapon passes through both apply methods. Since each one reacts only to its
            // own types, a single weapon changes at most one of the two values.
            army_defense = applyDefenseWeapon(army_defense, attack01Type, attack01Value);
        }

        // The defender's slot is checked against the attacker's type independently of the check
        // above, so both, one or neither side may apply its weapon.
        if (6 != attack01Type) {
            if (5 == defense01Type) {
                // 防御オフェンス武器
                defenseOffenseCount++;
            }

            // 防御補正値に加算
            defense_strength_base = applyAttackWeapon(defense_strength_base, defense01Type, defense01Value);
            defense_defense_base = applyDefenseWeapon(defense_defense_base, defense01Type, defense01Value);
        }

        // This snapshot holds the values after slot 1 only, before slots 2 and 3 build on them.
        attackStrengthStage1 = army_strength;
        attackDefenseStage1 = army_defense;
        defenseStrengthStage1 = defense_strength_base;
        defenseDefenseStage1 = defense_defense_base;

        // 戦局ローテーション１
        if (attackOffenseCount < defenseOffenseCount) {
            // This uses the counts accumulated so far, so it records who leads after slot 1 alone;
            // a tie keeps ATTACK.
            attackStageWinner0 = UnitStance.DEFENSE;
        }
        else {
            attackStageWinner0 = UnitStance.ATTACK;
        }

        // Slot 2 repeats the slot 1 rules on the values left by slot 1, so the order of effects
        // matters. For example, 150 multiplied by 1.5 and then increased by 20 gives 245, while
        // adding 20 first and then multiplying gives 255.
        if (6 != defense02Type) {
            if (5 == attack02Type) {
                // 攻撃オフェンス武器
                attackOffenseCount++;
            }

            // 攻撃補正値に加算
            army_strength = applyAttackWeapon(army_strength, attack02Type, attack02Value);
            army_defense = applyDefenseWeapon(army_defense, attack02Type, attack02Value);
        }

        if (6 != attack02Type) {
            if (5 == defense02Type) {
                // 防御オフェンス武器
                defenseOffenseCount++;
            }

            // 防御補正値に加算
            defense_strength_base = applyAttackWeapon(defense_strength_base, defense02Type, defense02Value);
            defense_defense_base = applyDefenseWeapon(defense_defense_base, defense02Type, defense02Value);
        }

        attackStrengthStage2 = army_strength;
        attackDefenseStage2 = army_defense;
        defenseStrengthStage2 = defense_strength_base;
        defenseDefenseStage2 = defense_defense_base;

        // 戦局ローテーション２
        if (attackOffenseCount < defenseOffenseCount) {
            attackStageWinner1 = UnitStance.DEFENSE;
        }
        else {
            attackStageWinner1 = UnitStance.ATTACK;
        }

        // Slot 3 is the last weapon slot, and the offense counts after it decide who strikes
        // first.
        if (6 != defense03Type) {
            if (5 == attack03Type) {
                // 攻撃オフェンス武器
                attackOffenseCount++;
            }

            // 攻撃補正値に加算
            army_strength = applyAttackWeapon(army_strength, attack03Type, attack03Value);
            army_defense = applyDefenseWeapon(army_defense, attack03Type, attack03Value);
        }

        if (6 != attack03Type) {
            if (5 == defense03Type) {
                // 防御オフェンス武器
                defenseOffenseCount++;
            }

            // 防御補正値に加算
            defense_strength_base = applyAttackWeapon(defense_strength_base, defense03Type, defense03Value);
            defense_defense_base = applyDefenseWeapon(defense_defense_base, defense03Type, defense03Value);
        }

        attackStrengthStage3 = army_strength;
        attackDefenseStage3 = army_defense;
        defenseStrengthStage3 = defense_strength_base;
        defenseDefenseStage3 = defense_defense_base;

        // 戦局ローテーション３
        if (attackOffenseCount < defenseOffenseCount) {
            // This is the same comparison as the strike order below, which is why
            // playBattleAnimation can read attackStageWinner2 to pick the side that animates
            // first.
            attackStageWinner2 = UnitStance.DEFENSE;
        }
        else {
            attackStageWinner2 = UnitStance.ATTACK;
        }

        /* 優勢勝ちによる優性 */
        //
        // [優性] = [補正値] × 1.2 （優勢勝ちなら）
        //
        if (attackSuperiorityType == defenseType) {
            // The bonus multiplies the values left after all three weapons and floors them, so 200
            // becomes 240 and 201 becomes 241.
            army_strength = (int)Math.floor(army_strength * 1.2);
            army_defense = (int)Math.floor(army_defense * 1.2);

            attackLuckText.setText("有利  1.2倍");
        }

        // The defender's bonus compares its own superiority type with the attacker's type,
        // independently of the check above, so both sides can receive the 1.2 factor in the same
        // battle.
        if (defenseSuperiorityType == attackType) {
            defense_strength_base = (int)Math.floor(defense_strength_base * 1.2);
            defense_defense_base = (int)Math.floor(defense_defense_base * 1.2);

            enemyLuckText.setText("有利  1.2倍");
        }

        // FinalBonus values are the stats that actually fight, both strength and defense.
        attackStrengthFinalBonus = army_strength;
        attackDefenseFinalBonus = army_defense;
        defenseStrengthFinalBonus = defense_strength_base;
        defenseDefenseFinalBonus = defense_defense_base;

        /* 攻守による戦闘 */
        //
        // オフェンス武器の多い側が先に攻撃し、相手の防御力から自軍の攻撃力を減算する。
        //
        if (attackOffenseCount < defenseOffenseCount) {
            // The defender hits first only when it used strictly more type-5 weapons. Each strike
            // subtracts the striker's strength from the target's defense, which may then go below
            // zero.
            army_defense -= defense_strength_base;
        }
        else {
            defense_defense_base -= army_strength;
        }
        // This field holds the attacker's remaining defense after the first strike.
        // playBattleAnimation depends on it when deciding whether a counter is shown.
        attackDefenseAfterFirstStrike = army_defense;
        defenseDefenseAfterFirstStrike = defense_defense_base;

        /* 両軍が残っていれば反撃 */
        if (0 < army_defense && 0 < defense_defense_base) {

            // The counter comes from the side that was struck first. For example, with attacker
            // strength 240 and defense 200, defender strength 150 and defense 180, and equal
            // counts, the attacker's strike leaves 180 - 240 = -60, so no counter follows.
            if (attackOffenseCount < defenseOffenseCount) {
                defense_defense_base -= army_strength;
            }
            else {
                army_defense -= defense_strength_base;
            }
        }
        // The final values equal the after-first-strike values when no counter happened. With the
        // defender's defense at 300 instead, the strike leaves 60, the counter leaves the attacker
        // 200 - 150 = 50, and both sides stay above zero.
        attackDefenseFinal = army_defense;
        // The last branch below covers every case where the attacker's defense is not above zero.
        // That includes both sides at or below zero, which can only happen when a side entered
        // combat with a defense that was already non-positive.
        defenseDefenseFinal = defense_defense_base;

        // 画面演出用に戦闘勝敗情報を制作
        if (0 < army_defense && 0 < defense_defense_base) {
            // 両軍残存
            battleResultSide = UnitStance.DEFAULT;
        }
        else if (0 < army_defense) {
            // 防御軍撃破
            battleResultSide = UnitStance.ATTACK;
        }
        else {
            // 攻撃軍撃破
            battleResultSide = UnitStance.DEFENSE;
        }
    }

    /** 戦闘中エフェクト */
    public void playBattleAnimation()
    {
        // Reads the fields filled by showBattleResult and does nothing unless battleState is
        // BATTLE01, BATTLE02 or FINISH. Without that call the defaults give an attacker-first
        // strike, no counter and the centre result.
        if (BattleState.BATTLE01 == battleState) {
            ImageView leftFast = (ImageView) dialogView.findViewById(R.id.image_battle_fast_left);
            ImageView rightFast = (ImageView) dialogView.findViewById(R.id.image_battle_fast_right);
            Animation battleFastAnimation = AnimationUtils.loadAnimation(context, R.anim.battle_attack);

            // The listener is given this dialog; this branch itself leaves battleState unchanged.
            battleFastAnimation.setAnimationListener(new BattleDamageListener(this));

            // 先制攻撃の演出
            if (UnitStance.ATTACK != attackStageWinner2) {
                // The right-hand image animates when the defender strikes first and the left one
                // when the attacker does, matching the strike order in showBattleResult. The other
                // image is hidden.
                leftFast.setVisibility(View.INVISIBLE);

                rightFast.startAnimation(battleFastAnimation);
                rightFast.setVisibility(View.VISIBLE);
            }
            else {
                rightFast.setVisibility(View.INVISIBLE);

                leftFast.startAnimation(battleFastAnimation);
                leftFast.setVisibility(View.VISIBLE);
            }
        }
        else if (BattleState.BATTLE02 == battleState) {
            // The counter animation plays only when both sides kept defense above zero after the
            // first strike, which is the same rule showBattleResult uses to apply the counter.
            if (0 < attackDefenseAfterFirstStrike && 0 < defenseDefenseAfterFirstStrike) {
                ImageView leftFast = (ImageView) dialogView.findViewById(R.id.image_battle_fast_left);
                ImageView rightFast = (ImageView) dialogView.findViewById(R.id.image_battle_fast_right);
                Animation battleFastAnimation = AnimationUtils.loadAnimation(context, R.anim.battle_attack);

                battleFastAnimation.setAnimationListener(new BattleRightDamageListener(this));

                // 反撃の演出
                if (UnitStance.ATTACK == attackStageWinner2) {
                    // The sides are the reverse of BATTLE01, since the counter comes from the side
                    // that was struck first, and a separate listener class receives its events.
                    leftFast.setVisibility(View.INVISIBLE);

                    rightFast.startAnimation(battleFastAnimation);
                    rightFast.setVisibility(View.VISIBLE);
                }
                else {
                    rightFast.setVisibility(View.INVISIBLE);

                    leftFast.startAnimation(battleFastAnimation);
                    leftFast.setVisibility(View.VISIBLE);
                }
            }
            else {
                // 戦闘終了
                battleState = BattleState.FINISH;

                // Because FINISH is set first, this call lands in the FINISH branch, so the
                // recursion is only one level deep and the result appears without a counter
                // animation.
                playBattleAnimation();
            }
        }
        else if (BattleState.FINISH == battleState) {

            // エフェクトアニメーション生成
            Animation resultAnimation = AnimationUtils.loadAnimation(context, R.anim.battle_result);

            // Exactly one result text is revealed: the centre one for DEFAULT, the left for ATTACK
            // and the right for DEFENSE, all three having been hidden by showBattleResult.
            if (UnitStance.DEFAULT == battleResultSide) {
                TextView resultText = (TextView) dialogView.findViewById(R.id.text_center_07);
                resultText.startAnimation(resultAnimation);
                resultText.setVisibility(View.VISIBLE);
            }
            else if (UnitStance.ATTACK == battleResultSide) {
                TextView resultText = (TextView) dialogView.findViewById(R.id.text_left_07);
                resultText.startAnimation(resultAnimation);
                resultText.setVisibility(View.VISIBLE);
            }
            else if (UnitStance.DEFENSE == battleResultSide) {
                TextView resultText = (TextView) dialogView.findViewById(R.id.text_right_07);
                resultText.startAnimation(resultAnimation);
                resultText.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void dismiss()
    {
        // The release below needs soundPool to be non-null, which holds only once onCreate has
        // run; after the release the pool cannot play the loaded samples again.
        super.dismiss();
        // SoundPoolの解放
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs when the dialog is first created for display, not in the constructor, so
        // the sound pool and the content view exist only from then on.
        super.onCreate(savedInstanceState);
        // SoundPoolの生成
        // 第1引数 音楽の最大数
        // 第2引数 音楽のストリーム指定
        // 第3引数 音質変換に関する定義値
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // サウンドファイルの読み込み
        attackSoundId = soundPool.load(context, R.raw.attack, 1);
        upSoundId = soundPool.load(context, R.raw.up, 1);

        // コンテンツ設定
        setContentView(dialogView);
    }
}
