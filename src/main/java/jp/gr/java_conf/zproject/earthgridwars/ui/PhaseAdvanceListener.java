/*
 * Drives the stat count-up of the battle animation one stage at a time. Each time the watched
 * animation ends, onAnimationEnd reads battleScreen.stage and picks start and end values for four
 * numbers: attacker strength and defense, and defender strength and defense. It then moves the
 * stage on and starts four phase timers tagged with the new stage. Stages run LEVEL, HELP,
 * WEAPON01, WEAPON02, WEAPON03, SUPERIORITY and then BATTLE01, where control passes to
 * advanceBattleAnimation. Each stage starts from the previous stage's end value, so the numbers
 * climb through base, boosted, total, weapon 1, weapon 2, weapon 3 and final values.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import jp.gr.java_conf.zproject.earthgridwars.R;

/**
 * アニメーションの進行を取得するリスナです。
 * バトルシミュレータ画面におけるステージの進行を検知し、
 * 各種パラメータのカウントアップ処理を開始します。
 */
class PhaseAdvanceListener implements Animation.AnimationListener {
    /**
     * The shared screen whose stage, stat fields, text views and animations every step reads and
     * writes.
     */
    final BattleResultDialog battleScreen;

    /**
     * コンストラクタです。
     * @param battleScreen インスタンス
     */
    PhaseAdvanceListener(BattleResultDialog battleScreen) {
        this.battleScreen = battleScreen;
    }

    /**
     * アニメーション開始時に呼ばれます。
     * @param animation
     */
    @Override
    public void onAnimationStart(Animation animation) {
        //何もしない
    }

    /**
     * アニメーション繰り返し時に呼ばれます。
     * @param animation
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
        //何もしない
    }

    /**
     * アニメーション終了時に呼ばれます。
     * 現在の画面フェーズ状況(BattlePhase)を見て、次のフェーズ状況へ移行します。
     * @param animation
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // All deltas and starts default to zero. A stage that none of the branches below matches
        // keeps them at zero, and the stage is not changed.
        long attackStrengthDelta = 0, attackStrengthStart = 0;
        long attackDefenseDelta = 0, attackDefenseStart = 0;
        long defenseStrengthDelta = 0, defenseStrengthStart = 0;
        long defenseDefenseDelta = 0, defenseDefenseStart = 0;


        // LEVEL counts from base values to boosted ones. Each delta is the point difference times
        // 10, giving 10 ms per point. For example, strength 100 boosted to 130 gives 300 ms,
        // counting 100 up to 130.
        if (BattlePhase.LEVEL == battleScreen.stage) {

            // レベルによる攻防ブーストのカウントアップ
            attackStrengthDelta = (battleScreen.attackBoostedStrength - battleScreen.attackStrength) * 10;
            // The start is the older value. If a delta is below zero, the duration is not
            // positive, so the timer finishes at once and shows the end value.
            attackStrengthStart = battleScreen.attackStrength;
            attackDefenseDelta = (battleScreen.attackBoostedDefense - battleScreen.attackDefense) * 10;
            attackDefenseStart = battleScreen.attackDefense;

            defenseStrengthDelta = (battleScreen.defenseBoostedStrength - battleScreen.defenseStrength) * 10;
            defenseStrengthStart = battleScreen.defenseStrength;
            defenseDefenseDelta = (battleScreen.defenseBoostedDefense - battleScreen.defenseDefense) * 10;
            defenseDefenseStart = battleScreen.defenseDefense;
            // The stage moves on before the timers below are built, so they carry HELP. Timers
            // from the previous call, tagged with the stage being replaced, stop writing once this
            // assignment runs.
            battleScreen.stage = BattlePhase.HELP;

        } else if (BattlePhase.HELP == battleScreen.stage) {

            // 援軍カウント時の攻防カウントアップ
            attackStrengthDelta = (battleScreen.attackTotalStrength - battleScreen.attackBoostedStrength) * 10;
            attackStrengthStart = battleScreen.attackBoostedStrength;
            attackDefenseDelta = (battleScreen.attackTotalDefense - battleScreen.attackBoostedDefense) * 10;
            attackDefenseStart = battleScreen.attackBoostedDefense;

            defenseStrengthDelta = (battleScreen.defenseTotalStrength - battleScreen.defenseBoostedStrength) * 10;
            defenseStrengthStart = battleScreen.defenseBoostedStrength;
            defenseDefenseDelta = (battleScreen.defenseTotalDefense - battleScreen.defenseBoostedDefense) * 10;
            defenseDefenseStart = battleScreen.defenseBoostedDefense;
            battleScreen.stage = BattlePhase.WEAPON01;

        } else if (BattlePhase.WEAPON01 == battleScreen.stage) {

            // 第一武器カウント時の攻防カウントアップ
            attackStrengthDelta = (battleScreen.attackWeapon1Strength - battleScreen.attackTotalStrength) * 10;
            attackStrengthStart = battleScreen.attackTotalStrength;
            attackDefenseDelta = (battleScreen.attackWeapon1Defense - battleScreen.attackTotalDefense) * 10;
            attackDefenseStart = battleScreen.attackTotalDefense;

            defenseStrengthDelta = (battleScreen.defenseWeapon1Strength - battleScreen.defenseTotalStrength) * 10;
            defenseStrengthStart = battleScreen.defenseTotalStrength;
            defenseDefenseDelta = (battleScreen.defenseWeapon1Defense - battleScreen.defenseTotalDefense) * 10;
            defenseDefenseStart = battleScreen.defenseTotalDefense;
            // Any first-weapon side but ATTACK hides the left marker and shows and pulses the
            // right one. For ATTACK, the markers are left as they are.
            if (AttackSide.ATTACK != battleScreen.firstWeaponSide) {
                // 武器有利不利superiorityブーストの右側アニメカウントアップ
                ImageView fastLeft = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_left);
                ImageView fastRight = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_right);
                fastLeft.setVisibility(View.INVISIBLE);
                fastRight.startAnimation(battleScreen.paramAnimation);
                fastRight.setVisibility(View.VISIBLE);
            }
            battleScreen.stage = BattlePhase.WEAPON02;

        } else if (BattlePhase.WEAPON02 == battleScreen.stage) {

            // 第二武器カウント時の攻防カウントアップ
            attackStrengthDelta = (battleScreen.attackWeapon2Strength - battleScreen.attackWeapon1Strength) * 10;
            attackStrengthStart = battleScreen.attackWeapon1Strength;
            attackDefenseDelta = (battleScreen.attackWeapon2Defense - battleScreen.attackWeapon1Defense) * 10;
            attackDefenseStart = battleScreen.attackWeapon1Defense;

            defenseStrengthDelta = (battleScreen.defenseWeapon2Strength - battleScreen.defenseWeapon1Strength) * 10;
            defenseStrengthStart = battleScreen.defenseWeapon1Strength;
            defenseDefenseDelta = (battleScreen.defenseWeapon2Defense - battleScreen.defenseWeapon1Defense) * 10;
            defenseDefenseStart = battleScreen.defenseWeapon1Defense;
            // The markers are touched only when the favored side differs from the first weapon's,
            // so an unchanged side leaves the previous marker showing.
            if (battleScreen.firstWeaponSide != battleScreen.secondWeaponSide) {
                // 武器有利不利superiorityブーストアニメカウントアップ
                ImageView fastLeft = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_left);
                ImageView fastRight = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_right);
                // DEFAULT takes this right-hand branch along with DEFENSE. For example, first
                // ATTACK and second DEFAULT hides the left marker and shows the right one.
                if (AttackSide.ATTACK != battleScreen.secondWeaponSide) {
                    // 武器有利不利superiorityブーストの右側アニメカウントアップ
                    fastLeft.setVisibility(View.INVISIBLE);
                    fastRight.startAnimation(battleScreen.paramAnimation);
                    fastRight.setVisibility(View.VISIBLE);
                } else {
                    // 武器有利不利superiorityブーストの左側アニメカウントアップ
                    fastRight.setVisibility(View.INVISIBLE);
                    fastLeft.startAnimation(battleScreen.paramAnimation);
                    fastLeft.setVisibility(View.VISIBLE);
                }
            }
            battleScreen.stage = BattlePhase.WEAPON03;

        } else if (BattlePhase.WEAPON03 == battleScreen.stage) {

            // 第三武器カウント時の攻防カウントアップ
            attackStrengthDelta = (battleScreen.attackWeapon3Strength - battleScreen.attackWeapon2Strength) * 10;
            attackStrengthStart = battleScreen.attackWeapon2Strength;
            attackDefenseDelta = (battleScreen.attackWeapon3Defense - battleScreen.attackWeapon2Defense) * 10;
            attackDefenseStart = battleScreen.attackWeapon2Defense;

            defenseStrengthDelta = (battleScreen.defenseWeapon3Strength - battleScreen.defenseWeapon2Strength) * 10;
            defenseStrengthStart = battleScreen.defenseWeapon2Strength;
            defenseDefenseDelta = (battleScreen.defenseWeapon3Defense - battleScreen.defenseWeapon2Defense) * 10;
            defenseDefenseStart = battleScreen.defenseWeapon2Defense;
            if (battleScreen.secondWeaponSide != battleScreen.thirdWeaponSide) {
                // 武器有利不利superiorityブーストアニメカウントアップ
                ImageView fastLeft = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_left);
                ImageView fastRight = (ImageView)battleScreen.contentView.findViewById(R.id.image_battle_fast_right);
                if (AttackSide.ATTACK != battleScreen.thirdWeaponSide) {
                    // 武器有利不利superiorityブーストの右側アニメカウントアップ
                    fastLeft.setVisibility(View.INVISIBLE);
                    fastRight.startAnimation(battleScreen.paramAnimation);
                    fastRight.setVisibility(View.VISIBLE);
                } else {
                    // 武器有利不利superiorityブーストの左側アニメカウントアップ
                    fastRight.setVisibility(View.INVISIBLE);
                    fastLeft.startAnimation(battleScreen.paramAnimation);
                    fastLeft.setVisibility(View.VISIBLE);
                }
            }
            battleScreen.stage = BattlePhase.SUPERIORITY;

        } else if (BattlePhase.SUPERIORITY == battleScreen.stage) {

            // 先制効果カウント時の攻防カウントアップ
            attackStrengthDelta = (battleScreen.attackFinalStrength - battleScreen.attackWeapon3Strength) * 10;
            attackStrengthStart = battleScreen.attackWeapon3Strength;
            attackDefenseDelta = (battleScreen.attackFinalDefense - battleScreen.attackWeapon3Defense) * 10;
            attackDefenseStart = battleScreen.attackWeapon3Defense;

            defenseStrengthDelta = (battleScreen.defenseFinalStrength - battleScreen.defenseWeapon3Strength) * 10;
            defenseStrengthStart = battleScreen.defenseWeapon3Strength;
            defenseDefenseDelta = (battleScreen.defenseFinalDefense - battleScreen.defenseWeapon3Defense) * 10;
            defenseDefenseStart = battleScreen.defenseWeapon3Defense;
            battleScreen.stage = BattlePhase.BATTLE01;
        }

        // The rise sound plays once if at least one of the four numbers changes, not once per
        // number.
        if (0 != attackStrengthDelta || 0 != attackDefenseDelta
                || 0 != defenseStrengthDelta || 0 != defenseDefenseDelta) {
            // 攻撃力や防御力のいずれかがブーストされた場合にのみサウンドを鳴らします
            battleScreen.playUpSound();
        }

        // カウントアップを開始します
        AttackStrengthPhaseTimer attackStrengthTimer = new AttackStrengthPhaseTimer(battleScreen, attackStrengthDelta, 10, attackStrengthStart, battleScreen.stage);
        attackStrengthTimer.start();
        // The pulse animation runs only on numbers that actually change.
        if (0 != attackStrengthDelta) {
            battleScreen.attackStrengthText.startAnimation(battleScreen.paramAnimation);
        }

        AttackDefensePhaseTimer attackDefenseTimer = new AttackDefensePhaseTimer(battleScreen, attackDefenseDelta, 10, attackDefenseStart, battleScreen.stage);
        attackDefenseTimer.start();
        if (0 != attackDefenseDelta) {
            battleScreen.attackDefenseText.startAnimation(battleScreen.paramAnimation);
        }

        DefenseStrengthPhaseTimer defenseStrengthTimer = new DefenseStrengthPhaseTimer(battleScreen, defenseStrengthDelta, 10, defenseStrengthStart, battleScreen.stage);
        defenseStrengthTimer.start();
        if (0 != defenseStrengthDelta) {
            battleScreen.defenseStrengthText.startAnimation(battleScreen.paramAnimation);
        }

        // Each timer writes only its own text, so the four counts run side by side, each lasting
        // as long as its own delta.
        DefenseDefensePhaseTimer defenseDefenseTimer = new DefenseDefensePhaseTimer(battleScreen, defenseDefenseDelta, 10, defenseDefenseStart, battleScreen.stage);
        defenseDefenseTimer.start();
        if (0 != defenseDefenseDelta) {
            battleScreen.defenseDefenseText.startAnimation(battleScreen.paramAnimation);
        }

        // Before BATTLE01, the next phase animation is started through startBattleAnimation. Once
        // SUPERIORITY has set BATTLE01, advanceBattleAnimation takes over instead.
        if (BattlePhase.BATTLE01 != battleScreen.stage) {
            battleScreen.startBattleAnimation();
        } else {
            battleScreen.advanceBattleAnimation();
        }
    }
}
