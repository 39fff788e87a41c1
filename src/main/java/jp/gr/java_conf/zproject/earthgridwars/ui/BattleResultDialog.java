/*
 * Builds the battle result dialog. It looks up both fighters' soldiers and weapons in two
 * databases, works out every stage of the battle arithmetic, and plays it back phase by phase.
 * showBattleResult fills the inflated views and the per-stage number fields and decides the
 * winner. startBattleAnimation and advanceBattleAnimation then reveal one row or effect per call,
 * selected by the shared stage field, and hand each finished animation to a listener object that
 * receives this dialog. The SoundPool exists only between onCreate and dismiss, so the play
 * methods need onCreate to have run first.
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

public class BattleResultDialog extends Dialog {
  /**
   * Created in onCreate and released in dismiss; the two sound ids below are only valid for this
   * pool instance.
   */
  private SoundPool soundPool;
  int attackSoundId;
  int upSoundId;

  View contentView;
  Context context;
  Animation paramAnimation;

  /**
   * Attacker's numbers at each step of showBattleResult: raw, after the level multiplier
   * (Boosted), after support units (Total), after each weapon slot (Weapon1 to 3), and after the
   * superiority bonus (Final).
   */
  int attackStrength = 0;
  int attackDefense = 0;
  int attackBoostedStrength = 0;
  int attackBoostedDefense = 0;
  int attackTotalStrength = 0;
  int attackTotalDefense = 0;

  int attackWeapon1Strength = 0;
  int attackWeapon1Defense = 0;
  int attackWeapon2Strength = 0;
  int attackWeapon2Defense = 0;
  int attackWeapon3Strength = 0;
  int attackWeapon3Defense = 0;

  int attackFinalStrength = 0;
  int attackFinalDefense = 0;

  /**
   * Defense left after the first strike (ResultValue) and after the counter strike (ResultFinal);
   * advanceBattleAnimation reads the ResultValue pair to decide whether a second strike is shown.
   */
  int attackResultValue = 0;
  int attackResultFinal = 0;

  TextView attackStrengthText;
  TextView attackDefenseText;

  /**
   * Defender's numbers at each step, mirroring the attacker fields above and filled by the same
   * steps of showBattleResult.
   */
  int defenseStrength = 0;
  int defenseDefense = 0;
  int defenseBoostedStrength = 0;
  int defenseBoostedDefense = 0;
  int defenseTotalStrength = 0;
  int defenseTotalDefense = 0;

  int defenseWeapon1Strength = 0;
  int defenseWeapon1Defense = 0;
  int defenseWeapon2Strength = 0;
  int defenseWeapon2Defense = 0;
  int defenseWeapon3Strength = 0;
  int defenseWeapon3Defense = 0;

  int defenseFinalStrength = 0;
  int defenseFinalDefense = 0;

  int defenseResultValue = 0;
  int defenseResultFinal = 0;

  TextView defenseStrengthText;
  TextView defenseDefenseText;

  /**
   * Which side strikes first, using the type 5 weapon points counted up to slot one, two and
   * three; a tie counts as ATTACK.
   */
  AttackSide firstWeaponSide = AttackSide.ATTACK;
  AttackSide secondWeaponSide = AttackSide.ATTACK;
  AttackSide thirdWeaponSide = AttackSide.ATTACK;

  /**
   * Stays DEFAULT when both sides still have defense above zero after both strikes; otherwise it
   * is set to the side whose defense is still positive.
   */
  private AttackSide battleResult = AttackSide.DEFAULT;

  /**
   * Current display phase; startBattleAnimation and advanceBattleAnimation pick what to show from
   * it, and advanceBattleAnimation itself only ever moves it to FINISH.
   */
  BattlePhase stage = BattlePhase.LEVEL;

  /**
   * Constructor
   * 
   * @param context
   */
  public BattleResultDialog(Context context) {
    // The layout is inflated here, before onCreate, so showBattleResult can fill its views before
    // the dialog is shown.
    super(context, R.style.CustomDialog);
    this.context = context;
    contentView = LayoutInflater.from(context).inflate(R.layout.dialog_battle_defense, null);
    paramAnimation = AnimationUtils.loadAnimation(context, R.anim.battle_param);
  }

  /**
   * 防御側の戦士画像リソースを返す
   */
  private int getDefenderImageRes(int defeseType) {
    // Starting value is what types 7 and 8 end with, since their case only breaks.
    int defenderImageRes = R.drawable.sol_m_07;
    switch (defeseType) {
    case 2:
      defenderImageRes = R.drawable.sol_m_02;
      break;
    case 3:
      defenderImageRes = R.drawable.sol_m_03;
      break;
    case 4:
      defenderImageRes = R.drawable.sol_m_04;
      break;
    case 5:
      defenderImageRes = R.drawable.sol_m_05;
      break;
    // Types 7 and 8 keep the initial image rather than reaching default.
    case 7:
    case 8:
      break;
    case 9:
      defenderImageRes = R.drawable.sol_m_09;
      break;
    // Types 10, 12 and 14 reuse the image of 9, 11 and 13.
    case 10:
      defenderImageRes = R.drawable.sol_m_09;
      break;
    case 11:
      defenderImageRes = R.drawable.sol_m_11;
      break;
    case 12:
      defenderImageRes = R.drawable.sol_m_11;
      break;
    case 13:
      defenderImageRes = R.drawable.sol_m_13;
      break;
    case 14:
      defenderImageRes = R.drawable.sol_m_13;
      break;
    case 15:
      defenderImageRes = R.drawable.sol_m_15;
      break;
    case 16:
      defenderImageRes = R.drawable.sol_m_16;
      break;
    case 17:
      defenderImageRes = R.drawable.sol_m_17;
      break;
    case 18:
      defenderImageRes = R.drawable.sol_m_18;
      break;
    case 19:
      defenderImageRes = R.drawable.sol_m_19;
      break;

    // Every type not listed, for example 1, 6 or 0, gets this image.
    default:
      defenderImageRes = R.drawable.sol_m_00;
      break;
    }

    return defenderImageRes;
  }

  /**
   * 攻撃側の戦士画像リソースを返す
   */
  private int getAttackerImageRes(int attackType) {
    // Same mapping as getDefenderImageRes but over the attacker image set: 7 and 8 keep this
    // initial value and unlisted types fall to default.
    int attackerImageRes = R.drawable.sol_e_07;
    switch (attackType) {
    case 2:
      attackerImageRes = R.drawable.sol_e_02;
      break;
    case 3:
      attackerImageRes = R.drawable.sol_e_03;
      break;
    case 4:
      attackerImageRes = R.drawable.sol_e_04;
      break;
    case 5:
      attackerImageRes = R.drawable.sol_e_05;
      break;
    case 7:
    case 8:
      break;
    case 9:
      attackerImageRes = R.drawable.sol_e_09;
      break;
    case 10:
      attackerImageRes = R.drawable.sol_e_09;
      break;
    case 11:
      attackerImageRes = R.drawable.sol_e_11;
      break;
    case 12:
      attackerImageRes = R.drawable.sol_e_11;
      break;
    case 13:
      attackerImageRes = R.drawable.sol_e_13;
      break;
    case 14:
      attackerImageRes = R.drawable.sol_e_13;
      break;
    case 15:
      attackerImageRes = R.drawable.sol_e_15;
      break;
    case 16:
      attackerImageRes = R.drawable.sol_e_16;
      break;
    case 17:
      attackerImageRes = R.drawable.sol_e_17;
      break;
    case 18:
      attackerImageRes = R.drawable.sol_e_18;
      break;
    case 19:
      attackerImageRes = R.drawable.sol_e_19;
      break;

    default:
      attackerImageRes = R.drawable.sol_e_00;
      break;
    }

    return attackerImageRes;
  }

  /**
   * 武器種別1は攻撃力に加算、種別3は攻撃力に乗算する
   */
  private int applyAttackWeapon(int attack, int weaponType, double weaponValue) {
    // Any weapon type other than 1 and 3 leaves attack unchanged, so applying the defense types 2
    // and 4 here, or an empty slot of type 0, is harmless.
    switch (weaponType) {
    case 1:
      // Compound assignment adds the floored value and casts back to int, for example 100 with
      // 20.7 gives 120.
      attack += Math.floor(weaponValue);
      break;
    case 3:
      // The product is floored, for example 101 times 1.5 gives 151.
      attack = (int) Math.floor(attack * weaponValue);
      break;

    default:
      break;
    }

    return attack;
  }

  /**
   * 武器種別2は防御力に加算、種別4は防御力に乗算する
   */
  private int applyDefenseWeapon(int defense, int weaponType, double weaponValue) {
    // Only types 2 and 4 act here, so one weapon can change either attack or defense, never both;
    // for example type 4 with 1.2 turns defense 150 into 180.
    switch (weaponType) {
    case 2:
      defense += Math.floor(weaponValue);
      break;
    case 4:
      defense = (int) Math.floor(defense * weaponValue);
      break;

    default:
      break;
    }

    return defense;
  }

  /**
   * Needs onCreate to have created the pool and loaded attackSoundId.
   */
  final void playAttackSound() {
    soundPool.play(attackSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
  }

  final void playUpSound() {
    soundPool.play(upSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
  }

  /**
   * 現在の段階の左右の表示をアニメーション付きで出す
   */
  public void startBattleAnimation() {
    // Two separate Animation instances are loaded so the left and right views each run their own
    // copy.
    Animation animLeft = AnimationUtils.loadAnimation(context, R.anim.battle_info);
    Animation animRight = AnimationUtils.loadAnimation(context, R.anim.battle_info);

    TextView leftTv = null;
    TextView rightTv = null;
    // Only the six phases LEVEL through SUPERIORITY select a pair of row views; each row number
    // matches the order in which showBattleResult filled the rows.
    if (BattlePhase.LEVEL == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_01);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_01);
    } else if (BattlePhase.HELP == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_02);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_02);
    } else if (BattlePhase.WEAPON01 == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_03);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_03);
    } else if (BattlePhase.WEAPON02 == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_04);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_04);
    } else if (BattlePhase.WEAPON03 == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_05);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_05);
    } else if (BattlePhase.SUPERIORITY == stage) {
      leftTv = (TextView) contentView.findViewById(R.id.text_left_06);
      rightTv = (TextView) contentView.findViewById(R.id.text_right_06);
    }

    // Only the right animation gets the listener, so one phase produces one callback even though
    // two views animate.
    animRight.setAnimationListener(new PhaseAdvanceListener(this));

    // The rows were made INVISIBLE by showBattleResult; they are made visible just as their
    // animation starts.
    leftTv.setVisibility(View.VISIBLE);
    rightTv.setVisibility(View.VISIBLE);
    leftTv.startAnimation(animLeft);
    rightTv.startAnimation(animRight);
  }

  /**
   * 
   * @param listener
   */
  public void setTitleButtonListener(android.view.View.OnClickListener listener) {
    ((Button) contentView.findViewById(R.id.dialog_layout_title_button)).setOnClickListener(listener);
  }

  /**
   * 戦闘結果のJSONと戦士・武器のDBから表示内容と戦闘の数値を計算する
   * 
   * @param resultJson
   * @param soldier_db
   * @param weapon_db
   * @throws JSONException
   */
  public void showBattleResult(String resultJson, SQLiteDatabase soldier_db, SQLiteDatabase weapon_db) throws JSONException {
    TextView titleView = (TextView) contentView.findViewById(R.id.dialog_layout_title_text);
    TextView attackOwnerView = (TextView) contentView.findViewById(R.id.my_name);
    TextView attackSoldierNameView = (TextView) contentView.findViewById(R.id.attack_soldier_name);
    ImageView attackSoldierImageView = (ImageView) contentView.findViewById(R.id.attack_soldier_image);
    attackStrengthText = (TextView) contentView.findViewById(R.id.attack_soldier_strength);
    attackDefenseText = (TextView) contentView.findViewById(R.id.attack_soldier_defense);
    final TextView battleTextLeft01 = (TextView) contentView.findViewById(R.id.text_left_01);
    final TextView battleTextLeft02 = (TextView) contentView.findViewById(R.id.text_left_02);
    final TextView battleTextLeft03 = (TextView) contentView.findViewById(R.id.text_left_03);
    final TextView battleTextLeft04 = (TextView) contentView.findViewById(R.id.text_left_04);
    final TextView battleTextLeft05 = (TextView) contentView.findViewById(R.id.text_left_05);
    final TextView battleTextLeft06 = (TextView) contentView.findViewById(R.id.text_left_06);
    final TextView battleTextLeft07 = (TextView) contentView.findViewById(R.id.text_left_07);
    // Every row starts hidden so the phases can reveal them one at a time, including row 07, which
    // holds the final result.
    battleTextLeft01.setVisibility(View.INVISIBLE);
    battleTextLeft02.setVisibility(View.INVISIBLE);
    battleTextLeft03.setVisibility(View.INVISIBLE);
    battleTextLeft04.setVisibility(View.INVISIBLE);
    battleTextLeft05.setVisibility(View.INVISIBLE);
    battleTextLeft06.setVisibility(View.INVISIBLE);
    battleTextLeft07.setVisibility(View.INVISIBLE);

    TextView defenceOwnerView = (TextView) contentView.findViewById(R.id.enemy_name);
    TextView defenceSoldierNameView = (TextView) contentView.findViewById(R.id.defense_soldier_name);
    ImageView defenceSoldierImageView = (ImageView) contentView.findViewById(R.id.defense_soldier_image);
    defenseStrengthText = (TextView) contentView.findViewById(R.id.defense_soldier_strength);
    defenseDefenseText = (TextView) contentView.findViewById(R.id.defense_soldier_defense);
    final TextView battleTextRight01 = (TextView) contentView.findViewById(R.id.text_right_01);
    final TextView battleTextRight02 = (TextView) contentView.findViewById(R.id.text_right_02);
    final TextView battleTextRight03 = (TextView) contentView.findViewById(R.id.text_right_03);
    final TextView battleTextRight04 = (TextView) contentView.findViewById(R.id.text_right_04);
    final TextView battleTextRight05 = (TextView) contentView.findViewById(R.id.text_right_05);
    final TextView battleTextRight06 = (TextView) contentView.findViewById(R.id.text_right_06);
    final TextView battleTextRight07 = (TextView) contentView.findViewById(R.id.text_right_07);
    battleTextRight01.setVisibility(View.INVISIBLE);
    battleTextRight02.setVisibility(View.INVISIBLE);
    battleTextRight03.setVisibility(View.INVISIBLE);
    battleTextRight04.setVisibility(View.INVISIBLE);
    battleTextRight05.setVisibility(View.INVISIBLE);
    battleTextRight06.setVisibility(View.INVISIBLE);
    battleTextRight07.setVisibility(View.INVISIBLE);

    final TextView battleTextCenter07 = (TextView) contentView.findViewById(R.id.text_center_07);
    battleTextCenter07.setVisibility(View.INVISIBLE);

    final ImageView battleRightImage = (ImageView) contentView.findViewById(R.id.image_battle_fast_right);
    battleRightImage.setVisibility(View.INVISIBLE);

    // タイトルを設定
    titleView.setText("戦闘結果");

		// optString and optInt yield an empty string or 0 for missing keys instead of throwing;
		// only malformed JSON throws JSONException here.
		JSONObject resultObject = new JSONObject(resultJson);
		String pName = resultObject.optString("u_n");
		int pCount = resultObject.optInt("u_c");
		String pSoldierId = resultObject.optString("u_i");
		int pStrength = resultObject.optInt("u_s");
		int pDefense = resultObject.optInt("u_d");
		String pWeaponId01 = resultObject.optString("u_w1");
		String pWeaponId02 = resultObject.optString("u_w2");
		String pWeaponId03 = resultObject.optString("u_w3");
		int pExp = resultObject.optInt("u_b");
    String eName = resultObject.optString("e_n");
    int eCount = resultObject.optInt("e_c");
    String eSoldierId = resultObject.optString("e_i");
    int eStrength = resultObject.optInt("e_s");
    int eDefense = resultObject.optInt("e_d");
    String eWeaponId01 = resultObject.optString("e_w1");
    String eWeaponId02 = resultObject.optString("e_w2");
    String eWeaponId03 = resultObject.optString("e_w3");
		int eExp = resultObject.optInt("e_b");

    // 個人情報を画面に表示
    attackOwnerView.setText(pName);
    defenceOwnerView.setText(eName);
    // Integer.valueOf requires the soldier ids to be numeric text, or a NumberFormatException ends
    // the method before any stats are computed.
    attackSoldierImageView.setImageResource(getAttackerImageRes(Integer.valueOf(pSoldierId)));
    defenceSoldierImageView.setImageResource(getDefenderImageRes(Integer.valueOf(eSoldierId)));
    attackStrength = pStrength;
    attackDefense = pDefense;
    defenseStrength = eStrength;
    defenseDefense = eDefense;
    attackStrengthText.setText(String.valueOf(attackStrength));
    attackDefenseText.setText(String.valueOf(attackDefense));
    defenseStrengthText.setText(String.valueOf(defenseStrength));
    defenseDefenseText.setText(String.valueOf(defenseDefense));

    // 戦士情報を画面に表示
    int attackSoldierType = 0;
    int attackSupFeatureType = 0;
    int defenseSoldierType = 0;
    int defenseSupFeatureType = 0;
    // The whole SOLDIER table is read with no selection and matched in Java. TYPE and
    // SUPERIORITY_TYPE are stored as text and parsed, so they must hold integers. If no row
    // matches, the name view keeps its layout text and both types stay 0.
    Cursor soldier_cursor = soldier_db.query("SOLDIER", new String[] {"SOLDIER_ID", "TYPE", "SUPERIORITY_TYPE", "NAME"}, null, null, null, null, null);
    while (soldier_cursor.moveToNext()) {
      // Both checks run on every row, so the same row can serve both fighters when they use the
      // same soldier id; with duplicate ids the last matching row wins.
      if (pSoldierId.equals(soldier_cursor.getString(soldier_cursor.getColumnIndex("SOLDIER_ID")))) {
        attackSoldierNameView.setText(soldier_cursor.getString(soldier_cursor.getColumnIndex("NAME")));
        attackSoldierType = Integer.valueOf(soldier_cursor.getString(soldier_cursor.getColumnIndex("TYPE")));
        attackSupFeatureType = Integer.valueOf(soldier_cursor.getString(soldier_cursor.getColumnIndex("SUPERIORITY_TYPE")));
      }
      if (eSoldierId.equals(soldier_cursor.getString(soldier_cursor.getColumnIndex("SOLDIER_ID")))) {
        defenceSoldierNameView.setText(soldier_cursor.getString(soldier_cursor.getColumnIndex("NAME")));
        defenseSoldierType = Integer.valueOf(soldier_cursor.getString(soldier_cursor.getColumnIndex("TYPE")));
        defenseSupFeatureType = Integer.valueOf(soldier_cursor.getString(soldier_cursor.getColumnIndex("SUPERIORITY_TYPE")));
      }
    }
    soldier_cursor.close();

    // 武器情報を画面に表示
    int attackWeaponType01 = 0;
    int attackWeaponType02 = 0;
    double attackWeaponValue01 = 0;
    double attackWeaponValue02 = 0;
    int attackWeaponType03 = 0;
    double attackWeaponValue03 = 0;
    int defenseWeaponType01 = 0;
    int defenseWeaponType02 = 0;
    double defenseWeaponValue01 = 0;
    double defenseWeaponValue02 = 0;
    int defenseWeaponType03 = 0;
    double defenseWeaponValue03 = 0;
    // Every WEAPON row is checked against all six slot ids independently. A slot that matches no
    // row keeps type 0 and value 0, which the apply methods treat as no weapon. Its row text also
    // keeps the layout text.
    Cursor weapon_cursor = weapon_db.query("WEAPON", new String[] {"WEAPON_ID", "NAME", "TYPE", "VALUE"}, null, null, null, null, null);
    while (weapon_cursor.moveToNext()) {
      if (pWeaponId01.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextLeft03.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        attackWeaponType01 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        attackWeaponValue01 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
      if (pWeaponId02.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextLeft04.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        attackWeaponType02 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        attackWeaponValue02 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
      if (pWeaponId03.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextLeft05.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        attackWeaponType03 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        attackWeaponValue03 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
      if (eWeaponId01.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextRight03.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        defenseWeaponType01 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        defenseWeaponValue01 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
      if (eWeaponId02.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextRight04.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        defenseWeaponType02 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        defenseWeaponValue02 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
      if (eWeaponId03.equals(weapon_cursor.getString(weapon_cursor.getColumnIndex("WEAPON_ID")))) {
        battleTextRight05.setText(weapon_cursor.getString(weapon_cursor.getColumnIndex("NAME")));
        defenseWeaponType03 = Integer.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("TYPE")));
        defenseWeaponValue03 = Double.valueOf(weapon_cursor.getString(weapon_cursor.getColumnIndex("VALUE")));
      }
    }
    weapon_cursor.close();

    // 熟練度情報を画面に表示
    LevelCalculator attackLevelCalc = new LevelCalculator(pExp);
    LevelCalculator defenseLevelCalc = new LevelCalculator(eExp);

    // Floored product, for example strength 101 with a multiplier of 1.5 gives 151.
    int pStrengthBoost = (int) Math.floor(pStrength * attackLevelCalc.getMultiplier());
    int pDefenseBoost = (int) Math.floor(pDefense * attackLevelCalc.getMultiplier());
    // Row 01 shows the tier and the raw multiplier value, for example "Lv3  1.5倍" when those are 3
    // and 1.5.
    battleTextLeft01.setText("Lv" + String.valueOf(attackLevelCalc.getTier()) + "  " + String.valueOf(attackLevelCalc.getMultiplier()) + "倍");

    int eStrengthBoost = (int) Math.floor(eStrength * defenseLevelCalc.getMultiplier());
    int eDefenseBoost = (int) Math.floor(eDefense * defenseLevelCalc.getMultiplier());
    battleTextRight01.setText("Lv" + String.valueOf(defenseLevelCalc.getTier()) + "  " + String.valueOf(defenseLevelCalc.getMultiplier()) + "倍");
    attackBoostedStrength = pStrengthBoost;
    attackBoostedDefense = pDefenseBoost;
    defenseBoostedStrength = eStrengthBoost;
    defenseBoostedDefense = eDefenseBoost;

    // 外部ユニットを計算に加える
    int ownTotalAttackValue = pStrengthBoost + (pCount * 10);
    int ownTotalDefenceValue = pDefenseBoost + (pCount * 10);
    if (pCount > 0) {
      battleTextLeft02.setText(String.valueOf(pCount) + "部隊  +" + String.valueOf(pCount * 10));
    } else {
      battleTextLeft02.setText(String.valueOf(pCount) + "部隊");
    }
    int enemyTotalAttackValue = eStrengthBoost + (eCount * 10);
    int enemyTotalDefenceValue = eDefenseBoost + (eCount * 10);
    if (eCount > 0) {
      battleTextRight02.setText(String.valueOf(eCount) + "部隊  +" + String.valueOf(eCount * 10));
    } else {
      battleTextRight02.setText(String.valueOf(eCount) + "部隊");
    }
    attackTotalStrength = ownTotalAttackValue;
    attackTotalDefense = ownTotalDefenceValue;
    defenseTotalStrength = enemyTotalAttackValue;
    defenseTotalDefense = enemyTotalDefenceValue;

    // 攻撃武器を計算に加える（相手の武器が種別6なら自分の武器は効かない）
    int ownAttackPoint = 0;
    int ownAttackValue = ownTotalAttackValue;
    int ownDefenceValue = ownTotalDefenceValue;
    // Blocking goes by slot: only the opponent's slot-1 weapon can cancel this side's slot-1
    // weapon.
    if (6 != defenseWeaponType01) {
      if (5 == attackWeaponType01) {
        ++ownAttackPoint;
      }
      // Both apply methods are called with the same type; at most one of them changes its value.
      ownAttackValue = applyAttackWeapon(ownAttackValue, attackWeaponType01, attackWeaponValue01);
      ownDefenceValue = applyDefenseWeapon(ownDefenceValue, attackWeaponType01, attackWeaponValue01);
    }
    int enemyAttackPoint = 0;
    int enemyAttackValue = enemyTotalAttackValue;
    int enemyDefenceValue = enemyTotalDefenceValue;
    if (6 != attackWeaponType01) {
      if (5 == defenseWeaponType01) {
        ++enemyAttackPoint;
      }
      enemyAttackValue = applyAttackWeapon(enemyAttackValue, defenseWeaponType01, defenseWeaponValue01);
      enemyDefenceValue = applyDefenseWeapon(enemyDefenceValue, defenseWeaponType01, defenseWeaponValue01);
    }
    attackWeapon1Strength = ownAttackValue;
    attackWeapon1Defense = ownDefenceValue;
    defenseWeapon1Strength = enemyAttackValue;
    defenseWeapon1Defense = enemyDefenceValue;

    // Points accumulate across slots, so this snapshot only reflects slot 1; a tie keeps the
    // attacker first.
    if (ownAttackPoint < enemyAttackPoint) {
      firstWeaponSide = AttackSide.DEFENSE;
    } else {
      firstWeaponSide = AttackSide.ATTACK;
    }

    // Slot 2 builds on the slot-1 values and point counts.
    if (6 != defenseWeaponType02) {
      if (5 == attackWeaponType02) {
        ++ownAttackPoint;
      }
      ownAttackValue = applyAttackWeapon(ownAttackValue, attackWeaponType02, attackWeaponValue02);
      ownDefenceValue = applyDefenseWeapon(ownDefenceValue, attackWeaponType02, attackWeaponValue02);
    }
    if (6 != attackWeaponType02) {
      if (5 == defenseWeaponType02) {
        ++enemyAttackPoint;
      }
      enemyAttackValue = applyAttackWeapon(enemyAttackValue, defenseWeaponType02, defenseWeaponValue02);
      enemyDefenceValue = applyDefenseWeapon(enemyDefenceValue, defenseWeaponType02, defenseWeaponValue02);
    }
    attackWeapon2Strength = ownAttackValue;
    attackWeapon2Defense = ownDefenceValue;
    defenseWeapon2Strength = enemyAttackValue;
    defenseWeapon2Defense = enemyDefenceValue;

    // Compares cumulative points after two slots.
    if (ownAttackPoint < enemyAttackPoint) {
      secondWeaponSide = AttackSide.DEFENSE;
    } else {
      secondWeaponSide = AttackSide.ATTACK;
    }

    // Slot 3 uses the same rules on the values left by slot 2.
    if (6 != defenseWeaponType03) {
      if (5 == attackWeaponType03) {
        ++ownAttackPoint;
      }
      ownAttackValue = applyAttackWeapon(ownAttackValue, attackWeaponType03, attackWeaponValue03);
      ownDefenceValue = applyDefenseWeapon(ownDefenceValue, attackWeaponType03, attackWeaponValue03);
    }
    if (6 != attackWeaponType03) {
      if (5 == defenseWeaponType03) {
        ++enemyAttackPoint;
      }
      enemyAttackValue = applyAttackWeapon(enemyAttackValue, defenseWeaponType03, defenseWeaponValue03);
      enemyDefenceValue = applyDefenseWeapon(enemyDefenceValue, defenseWeaponType03, defenseWeaponValue03);
    }
    attackWeapon3Strength = ownAttackValue;
    attackWeapon3Defense = ownDefenceValue;
    defenseWeapon3Strength = enemyAttackValue;
    defenseWeapon3Defense = enemyDefenceValue;
    // Uses the same comparison as the strike order below, so thirdWeaponSide always agrees with
    // who strikes first in the result calculation.
    if (ownAttackPoint < enemyAttackPoint) {
      thirdWeaponSide = AttackSide.DEFENSE;
    } else {
      thirdWeaponSide = AttackSide.ATTACK;
    }

    // 戦士の有利不利で倍率を計算
    if (attackSupFeatureType == defenseSoldierType) {
      ownAttackValue = (int) Math.floor(ownAttackValue * 1.2);
      ownDefenceValue = (int) Math.floor(ownDefenceValue * 1.2);
      battleTextLeft06.setText("有利  1.2倍");
    }
    if (defenseSupFeatureType == attackSoldierType) {
      enemyAttackValue = (int) Math.floor(enemyAttackValue * 1.2);
      enemyDefenceValue = (int) Math.floor(enemyDefenceValue * 1.2);
      battleTextRight06.setText("有利  1.2倍");
    }
    attackFinalStrength = ownAttackValue;
    attackFinalDefense = ownDefenceValue;
    defenseFinalStrength = enemyAttackValue;
    defenseFinalDefense = enemyDefenceValue;

    // 勝負を決定
    if (ownAttackPoint < enemyAttackPoint) {
      // Enemy strikes first: the attacker's defense is reduced by the enemy's attack, and the
      // enemy's defense is untouched for now.
      this.attackResultValue = ownDefenceValue - enemyAttackValue;
      this.defenseResultValue = enemyDefenceValue;
    } else {
      // Attacker strikes first, for example enemy defense 130 minus own attack 180 leaves -50.
      this.attackResultValue = ownDefenceValue;
      this.defenseResultValue = enemyDefenceValue - ownAttackValue;
    }
    int ownDefenceRemaining = this.attackResultValue;
    int enemyDefenceRemaining = this.defenseResultValue;

    // A counter strike happens only when the first strike left both sides above zero; the side
    // that struck second now hits back.
    if (ownDefenceRemaining > 0 && enemyDefenceRemaining > 0) {
      if (ownAttackPoint < enemyAttackPoint) {
        enemyDefenceRemaining -= ownAttackValue;
      } else {
        ownDefenceRemaining -= enemyAttackValue;
      }
    }
    this.attackResultFinal = ownDefenceRemaining;
    this.defenseResultFinal = enemyDefenceRemaining;

    // Example with both strikes: own defense 150 and attack 180 against enemy defense 200 and
    // attack 120 with equal points leaves the enemy 20 and then the attacker 30, so both remain
    // and the result is DEFAULT; with enemy defense 130 the enemy drops to -50, no counter strike
    // happens, and ATTACK wins. Any case where the attacker's own defense is not positive goes to
    // DEFENSE.
    if (ownDefenceRemaining > 0 && enemyDefenceRemaining > 0) {
      this.battleResult = AttackSide.DEFAULT;
    } else if (ownDefenceRemaining > 0) {
      this.battleResult = AttackSide.ATTACK;
    } else {
      this.battleResult = AttackSide.DEFENSE;
    }
  }

  /**
   * 戦闘段階に応じて攻撃演出または結果表示を行う
   */
  public void advanceBattleAnimation() {
    // BATTLE01 plays the first-strike effect and BATTLE02 plays the counter strike; the two pick
    // opposite images.
    if (BattlePhase.BATTLE01 == stage) {
      ImageView attackImageView = (ImageView) contentView.findViewById(R.id.image_battle_fast_left);
      ImageView defenseImageView = (ImageView) contentView.findViewById(R.id.image_battle_fast_right);
      Animation effectAnim = AnimationUtils.loadAnimation(context, R.anim.battle_attack);
      // The listener receives this dialog when the effect ends.
      effectAnim.setAnimationListener(new DamageAnimationListener(this));

      // When the defender strikes first, the right-hand effect image plays and the left one is
      // hidden.
      if (AttackSide.ATTACK != thirdWeaponSide) {
        attackImageView.setVisibility(View.INVISIBLE);
        defenseImageView.startAnimation(effectAnim);
        defenseImageView.setVisibility(View.VISIBLE);
      } else {
        defenseImageView.setVisibility(View.INVISIBLE);
        attackImageView.startAnimation(effectAnim);
        attackImageView.setVisibility(View.VISIBLE);
      }
    } else if (BattlePhase.BATTLE02 == stage) {
      // Same condition as the counter strike in showBattleResult, so this effect plays exactly
      // when a second strike was counted.
      if (0 < this.attackResultValue && 0 < this.defenseResultValue) {
        ImageView attackImageView = (ImageView) contentView.findViewById(R.id.image_battle_fast_left);
        ImageView defenseImageView = (ImageView) contentView.findViewById(R.id.image_battle_fast_right);
        Animation effectAnim = AnimationUtils.loadAnimation(context, R.anim.battle_attack);
        effectAnim.setAnimationListener(new OpponentDamageAnimationListener(this));

        // The side that struck second is shown here, so the image choice is the reverse of
        // BATTLE01.
        if (AttackSide.ATTACK == thirdWeaponSide) {
          attackImageView.setVisibility(View.INVISIBLE);
          defenseImageView.startAnimation(effectAnim);
          defenseImageView.setVisibility(View.VISIBLE);
        } else {
          defenseImageView.setVisibility(View.INVISIBLE);
          attackImageView.startAnimation(effectAnim);
          attackImageView.setVisibility(View.VISIBLE);
        }
      } else {
        // With no counter strike, it moves straight to FINISH and recurses once to show the result
        // in the same call.
        stage = BattlePhase.FINISH;
        advanceBattleAnimation();
      }
    } else if (BattlePhase.FINISH == stage) {
      // Exactly one of the three row-07 views is revealed, chosen by battleResult.
      Animation resultAnim = AnimationUtils.loadAnimation(context, R.anim.battle_result);

      // DEFAULT uses the centre view, ATTACK the left one and DEFENSE the right one.
      if (AttackSide.DEFAULT == this.battleResult) {
        TextView resultView = (TextView) contentView.findViewById(R.id.text_center_07);
        resultView.startAnimation(resultAnim);
        resultView.setVisibility(View.VISIBLE);
      } else if (AttackSide.ATTACK == this.battleResult) {
        TextView resultView = (TextView) contentView.findViewById(R.id.text_left_07);
        resultView.startAnimation(resultAnim);
        resultView.setVisibility(View.VISIBLE);
      } else if (AttackSide.DEFENSE == this.battleResult) {
        TextView resultView = (TextView) contentView.findViewById(R.id.text_right_07);
        resultView.startAnimation(resultAnim);
        resultView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 
   * @param listener
   */
  public void setDeleteHistoryListener(android.view.View.OnClickListener listener) {
    // Sets both the label and the click handler on the left footer button; calling again replaces
    // the previous listener.
    Button delHisBtn = (Button) contentView.findViewById(R.id.dialog_layout_footer_02_button_left);
    delHisBtn.setText("履歴削除");
    delHisBtn.setOnClickListener(listener);
  }

  /**
   * 
   * @param listener
   */
  public void setMoveToTerritoryListener(android.view.View.OnClickListener listener) {
    // The right footer button gets its label and handler here, in the same way as the left one.
    Button moveTerritoryBtn = (Button) contentView.findViewById(R.id.dialog_layout_footer_02_button_right);
    moveTerritoryBtn.setText("領地に移動");
    moveTerritoryBtn.setOnClickListener(listener);
  }

  /*
   * (non-Javadoc)
   * @see android.app.Dialog#dismiss()
   */
  @Override
  public void dismiss() {
    // The pool is released after the dialog is gone, so play calls are no longer valid after this.
    super.dismiss();

    // Frees the loaded sounds held by the pool created in onCreate.
    soundPool.release();
  }

  /*
   * (non-Javadoc)
   * @see android.app.Dialog#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Room for two streams at once, played on the music stream.
    soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

    // load is asynchronous, so the ids are known at once but a sound may not be ready right after
    // onCreate.
    attackSoundId = soundPool.load(context, R.raw.attack, 1);
    upSoundId = soundPool.load(context, R.raw.up, 1);

    // Attaches the view tree built in the constructor, so changes made earlier by showBattleResult
    // appear when shown.
    setContentView(contentView);
  }

}
