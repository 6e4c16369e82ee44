package com.valroto.move;

/** 移动 */
final class Move {

	int score;

	int pending;

	int row;

	int column;

	int weight;

	Move(SparkField game, int r, int score, int dr, int c, int weight) {
		this.score = score;
		pending = 0;
		this.row = r;
		this.column = c;
		this.weight = weight;
	}
}
