/*
 * Lets a presenter update a student page piece by piece: personal data, progress, nickname, avatar
 * from a headimgurl string, a status text with its int color, and the voice and spell score
 * totals.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.StudentProgress;
import com.dorletro.common.SyvaNoView;

public interface StudentProgressView extends SyvaNoView {

    void showPersonalInfo(PersonalBean.DataBean personalData);

    void showStudentProgress(StudentProgress.DataBean studentProgress);

    void showNickname(String nickname);

    void showAvatar(String headimgurl);

    void showStatus(String status, int color);

    void showScore(int totalVoiceScore, int totalSpellScore);
}
