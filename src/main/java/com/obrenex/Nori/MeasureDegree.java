package com.obrenex.Nori;

public class MeasureDegree {
	/**
	 * 회전각을 30씩 더해주거나 빼주는 경우를 계산하여 리턴한다 - true == 빼기, false == 더하기
	 */
	public static int getToDegree(int fromDegree, boolean direction) {
		int toDegree;
		
		if (direction) {
			toDegree = fromDegree-30;
		} else {
			toDegree = fromDegree+30; 
		}

		/* 360도인 경우는 0으로 만들어 준다 */
		if (Math.abs(toDegree) == 360) {
			toDegree = 0;
		}
		
		return toDegree;
	}
	
	/**
	 * 왼쪽 오른쪽 회전 저장한다 - true == 왼쪽, false == 오른쪽
	 */
	public static void setRotationValue(int degree, boolean left) {
		if (left) {
			Config.LeftRotation = degree;
		} else {
			Config.RightRotation = degree;
		}
	}
	
	/**
	 * 왼쪽 오른쪽 회전 가져옴 - true == 왼쪽, false == 오른쪽
	 */
	public static int getRotationValue(boolean left) {
		if (left)
			return Config.LeftRotation;
		else
			return Config.RightRotation;
	}
}
