/*
 * Battle phases; PhaseAnimationListener sets FINISH after its animation.
 */
package jp.gr.java_conf.zproject.earthgridwars.ui;

enum BattleState {
	LEVEL,
	HELP,
	WEAPON01,
	WEAPON02,
	WEAPON03,
	SUPERIORITY,
	BATTLE01,
	BATTLE02,
	FINISH
}
