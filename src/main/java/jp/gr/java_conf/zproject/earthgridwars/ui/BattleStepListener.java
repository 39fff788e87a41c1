/*
 * Advances the pre-battle parameter display by one stage each time an animation it listens to
 * ends. The shared battleState on BattleDialog picks which pair of stored values to animate
 * between: LEVEL, HELP, WEAPON01 to WEAPON03, SUPERIORITY, then BATTLE01. The state is advanced
 * before the gauges start. For each of the four gauges (attack-side strength and defense,
 * defense-side strength and defense), it starts a gauge timer from the old value with a span ten
 * times the change, and plays paramAnimation on any gauge that changed. In the weapon stages it
 * also moves the left and right fast images to the current stage winner, and on reaching BATTLE01
 * it hands over to playBattleAnimation.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import jp.gr.java_conf.zproject.earthgridwars.R;

class BattleStepListener implements Animation.AnimationListener {

    /**
     * Dialog whose fields hold every stage value, the gauge views and the battleState that this
     * listener reads and advances.
     */
    final BattleDialog battle;

    BattleStepListener(BattleDialog battle) {
        this.battle = battle;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // All eight locals start at zero. If battleState matches none of the branches, nothing
        // changes: no sound plays, the four timers get a zero change, and the state stays as it
        // is.
        long attackStrengthChange = 0;
        long attackStrengthStart = 0;
        long attackDefenseChange = 0;
        long attackDefenseStart = 0;

        long defenseStrengthChange = 0;
        long defenseStrengthStart = 0;
        long defenseDefenseChange = 0;
        long defenseDefenseStart = 0;

        // LEVEL step: each gauge moves from its base value to its scaled value. attackStrength 50
        // with attackStrengthScaled 65 gives a change of 150 and a start of 50.
        if (BattleState.LEVEL == this.battle.battleState) {
            attackStrengthChange = (this.battle.attackStrengthScaled - this.battle.attackStrength) * 10;
            attackStrengthStart = this.battle.attackStrength;
            attackDefenseChange = (this.battle.attackDefenseScaled - this.battle.attackDefense) * 10;
            attackDefenseStart = this.battle.attackDefense;
            defenseStrengthChange = (this.battle.defenseStrengthScaled - this.battle.defenseStrength) * 10;
            defenseStrengthStart = this.battle.defenseStrength;
            defenseDefenseChange = (this.battle.defenseDefenseScaled - this.battle.defenseDefense) * 10;
            defenseDefenseStart = this.battle.defenseDefense;
            // The state is advanced before the timers below are built, so they receive the next
            // state (here HELP), not the one being animated.
            this.battle.battleState = BattleState.HELP;

        } else if (BattleState.HELP == this.battle.battleState) {
            // HELP step: from the scaled values to the stage 0 values.
            attackStrengthChange = (this.battle.attackStrengthStage0 - this.battle.attackStrengthScaled) * 10;
            attackStrengthStart = this.battle.attackStrengthScaled;
            attackDefenseChange = (this.battle.attackDefenseStage0 - this.battle.attackDefenseScaled) * 10;
            attackDefenseStart = this.battle.attackDefenseScaled;
            defenseStrengthChange = (this.battle.defenseStrengthStage0 - this.battle.defenseStrengthScaled) * 10;
            defenseStrengthStart = this.battle.defenseStrengthScaled;
            defenseDefenseChange = (this.battle.defenseDefenseStage0 - this.battle.defenseDefenseScaled) * 10;
            defenseDefenseStart = this.battle.defenseDefenseScaled;
            this.battle.battleState = BattleState.WEAPON01;

        } else if (BattleState.WEAPON01 == this.battle.battleState) {
            // WEAPON01 step: from stage 0 to stage 1 values.
            attackStrengthChange = (this.battle.attackStrengthStage1 - this.battle.attackStrengthStage0) * 10;
            attackStrengthStart = this.battle.attackStrengthStage0;
            attackDefenseChange = (this.battle.attackDefenseStage1 - this.battle.attackDefenseStage0) * 10;
            attackDefenseStart = this.battle.attackDefenseStage0;
            defenseStrengthChange = (this.battle.defenseStrengthStage1 - this.battle.defenseStrengthStage0) * 10;
            defenseStrengthStart = this.battle.defenseStrengthStage0;
            defenseDefenseChange = (this.battle.defenseDefenseStage1 - this.battle.defenseDefenseStage0) * 10;
            defenseDefenseStart = this.battle.defenseDefenseStage0;

            // After stage 0, the right image replaces the left only when the defending side won.
            // An ATTACK winner leaves both images as they are.
            if (UnitStance.ATTACK != this.battle.attackStageWinner0) {	// 武器勝者が防御側
                final ImageView imageLeft = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_left);
                final ImageView imageRight = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_right);
                imageLeft.setVisibility(View.INVISIBLE);
                imageRight.startAnimation(this.battle.paramAnimation);
                imageRight.setVisibility(View.VISIBLE);
            }
            this.battle.battleState = BattleState.WEAPON02;

        } else if (BattleState.WEAPON02 == this.battle.battleState) {
            // WEAPON02 step: from stage 1 to stage 2 values.
            attackStrengthChange = (this.battle.attackStrengthStage2 - this.battle.attackStrengthStage1) * 10;
            attackStrengthStart = this.battle.attackStrengthStage1;
            attackDefenseChange = (this.battle.attackDefenseStage2 - this.battle.attackDefenseStage1) * 10;
            attackDefenseStart = this.battle.attackDefenseStage1;
            defenseStrengthChange = (this.battle.defenseStrengthStage2 - this.battle.defenseStrengthStage1) * 10;
            defenseStrengthStart = this.battle.defenseStrengthStage1;
            defenseDefenseChange = (this.battle.defenseDefenseStage2 - this.battle.defenseDefenseStage1) * 10;
            defenseDefenseStart = this.battle.defenseDefenseStage1;

            // The images are swapped only when the winner differs from the previous stage's
            // winner, so a repeated winner keeps its image and the animation is not replayed.
            if (this.battle.attackStageWinner0 != this.battle.attackStageWinner1) {  // 武器勝者が入れ替わった
                final ImageView imageLeft = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_left);
                final ImageView imageRight = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_right);

                // A non-ATTACK winner shows the right image and hides the left; an ATTACK winner
                // does the reverse.
                if (UnitStance.ATTACK != this.battle.attackStageWinner1) {
                    imageLeft.setVisibility(View.INVISIBLE);
                    imageRight.startAnimation(this.battle.paramAnimation);
                    imageRight.setVisibility(View.VISIBLE);

                } else {
                    imageRight.setVisibility(View.INVISIBLE);
                    imageLeft.startAnimation(this.battle.paramAnimation);
                    imageLeft.setVisibility(View.VISIBLE);
                }
            }
            this.battle.battleState = BattleState.WEAPON03;

        } else if (BattleState.WEAPON03 == this.battle.battleState) {
            // WEAPON03 step: from stage 2 to stage 3 values.
            attackStrengthChange = (this.battle.attackStrengthStage3 - this.battle.attackStrengthStage2) * 10;
            attackStrengthStart = this.battle.attackStrengthStage2;
            attackDefenseChange = (this.battle.attackDefenseStage3 - this.battle.attackDefenseStage2) * 10;
            attackDefenseStart = this.battle.attackDefenseStage2;
            defenseStrengthChange = (this.battle.defenseStrengthStage3 - this.battle.defenseStrengthStage2) * 10;
            defenseStrengthStart = this.battle.defenseStrengthStage2;
            defenseDefenseChange = (this.battle.defenseDefenseStage3 - this.battle.defenseDefenseStage2) * 10;
            defenseDefenseStart = this.battle.defenseDefenseStage2;

            // The same swap, now comparing the stage 1 winner with the stage 2 winner.
            if (this.battle.attackStageWinner1 != this.battle.attackStageWinner2) {  // 武器勝者が入れ替わった
                final ImageView imageLeft = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_left);
                final ImageView imageRight = (ImageView) this.battle.dialogView.findViewById(R.id.image_battle_fast_right);

                if (UnitStance.ATTACK != this.battle.attackStageWinner2) {
                    imageLeft.setVisibility(View.INVISIBLE);
                    imageRight.startAnimation(this.battle.paramAnimation);
                    imageRight.setVisibility(View.VISIBLE);

                } else {
                    imageRight.setVisibility(View.INVISIBLE);
                    imageLeft.startAnimation(this.battle.paramAnimation);
                    imageLeft.setVisibility(View.VISIBLE);
                }
            }

            this.battle.battleState = BattleState.SUPERIORITY;

        } else if (BattleState.SUPERIORITY == this.battle.battleState) {
            // SUPERIORITY step: from stage 3 to the final bonus values, after which BATTLE01 is
            // set.
            attackStrengthChange = (this.battle.attackStrengthFinalBonus - this.battle.attackStrengthStage3) * 10;
            attackStrengthStart = this.battle.attackStrengthStage3;
            attackDefenseChange = (this.battle.attackDefenseFinalBonus - this.battle.attackDefenseStage3) * 10;
            attackDefenseStart = this.battle.attackDefenseStage3;
            defenseStrengthChange = (this.battle.defenseStrengthFinalBonus - this.battle.defenseStrengthStage3) * 10;
            defenseStrengthStart = this.battle.defenseStrengthStage3;
            defenseDefenseChange = (this.battle.defenseDefenseFinalBonus - this.battle.defenseDefenseStage3) * 10;
            defenseDefenseStart = this.battle.defenseDefenseStage3;
            this.battle.battleState = BattleState.BATTLE01;
        }

        // サウンド
        if (0 != attackStrengthChange || 0 != attackDefenseChange || 0 != defenseStrengthChange || 0 != defenseDefenseChange) {
            // One sound plays for the whole step if any of the four gauges changes, not one per
            // gauge.
            this.battle.playUpSound();
        }

        // 必要があるレベルアップ
        //////////////////////////////////////////////////
        final AttackStrengthGaugeTimer attackStrengthTimer = new AttackStrengthGaugeTimer(this.battle, attackStrengthChange, 10, attackStrengthStart, this.battle.battleState);
        // Each timer is built and started even for a zero change. Only the view animation below is
        // skipped for an unchanged gauge.
        attackStrengthTimer.start();
        // The same paramAnimation object is started on every changed gauge and on the fast images.
        if (0 != attackStrengthChange) {
            this.battle.attackStrengthView.startAnimation(this.battle.paramAnimation);
        }
        //////////////////////////////////////////////////
        final AttackDefenseGaugeTimer attackDefenseTimer = new AttackDefenseGaugeTimer(this.battle, attackDefenseChange, 10, attackDefenseStart, this.battle.battleState);
        attackDefenseTimer.start();
        if (0 != attackDefenseChange) {
            this.battle.attackDefenseView.startAnimation(this.battle.paramAnimation);
        }
        //////////////////////////////////////////////////
        final DefenseStrengthGaugeTimer defenseStrengthTimer = new DefenseStrengthGaugeTimer(this.battle, defenseStrengthChange, 10, defenseStrengthStart, this.battle.battleState);
        defenseStrengthTimer.start();
        if (0 != defenseStrengthChange) {
            this.battle.defenseStrengthView.startAnimation(this.battle.paramAnimation);
        }
        //////////////////////////////////////////////////
        final DefenseDefenseGaugeTimer defenseDefenseTimer = new DefenseDefenseGaugeTimer(this.battle, defenseDefenseChange, 10, defenseDefenseStart, this.battle.battleState);
        defenseDefenseTimer.start();
        if (0 != defenseDefenseChange) {
            this.battle.defenseDefenseView.startAnimation(this.battle.paramAnimation);
        }

        // Uses the advanced state. Any result other than BATTLE01 calls showBattleInfo. Reaching
        // BATTLE01, either from SUPERIORITY or by already being there, starts the battle
        // animation.
        if (BattleState.BATTLE01 != this.battle.battleState) {
            this.battle.showBattleInfo();
        } else {
            this.battle.playBattleAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
