package com.obrenex.Nori;

public class Config {
	/* 각종 상수들 */
	public static final String APP_ID = "YOUR_ADMOB_PUBLISHER_ID"; // 애드몹 퍼블리셔 ID
	
	/**
	 * Handler message codes; each must differ from the others because NoriPage's handler
	 * dispatches on them.
	 */
	public static final int HINT_INVISIBLE = 10000;	// 힌트 보기 사라지기 핸들러 MESSAGE
	public static final int NEXT_ANIMATION = 20000; // 다음단계 이동진행
	public static final int NEXT_WORD = 40000; // 다음 단어로 이동
	public static final int START_ANIMATION = 80000; // 시작 회전
	public static final int START_ROTATE = 8000; // 랜덤 회전
	
	/* 힌트 보기에 나오는 문자열 */
	public static final String[] arrayHint = 
		{"아 기", "나 비", "거 미", "지 구", "피 자", "치 즈", "모 자", "망 치", "하 트", "사 과",
		"포 도", "딸 기", "수 박", "버 섯", "호 박", "나 무", "입 술", "사 탕", "편 지", "풍 선",
		"젖 소"};
	
	/**
	 * Indexes both arrayHint and the drawables from img0 onward, so it must stay below
	 * arrayHint.length.
	 */
	public static int CurrentWord = 0; // 현재 단어

	/* 좌우 그림 회전값 저장*/
	public static int LeftRotation = 0; // 좌측 회전각
	public static int RightRotation = 0; // 우측 회전각
	
	/* 실행 버튼 ID */
	public static final int[] ScreenButton = 
		{R.id.btnLMinus, R.id.btnLPlus,
		R.id.btnRMinus, R.id.btnRPlus,
		R.id.btnHint};
}
