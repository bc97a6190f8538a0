package uz.standart.shtrixcode.standartuzshtrixcode.objects;

/**
 * show_an.php's answer for an appeal: answer is "0" while it is reviewed and "1" when there is no
 * such appeal; an answered appeal has no answer but the other fields.
 */
public class checkReception {

    private String answer;
    private String answered;
    private String appeal_number;
    private String date;
    private String responsible_person;
    private String executor;
    private String content;
    private String file;

    public String getAnswer() {
        return answer;
    }

    public String getAnswered() {
        return answered;
    }

    public String getAppeal_number() {
        return appeal_number;
    }

    public String getDate() {
        return date;
    }

    public String getResponsible_person() {
        return responsible_person;
    }

    public String getExecutor() {
        return executor;
    }

    public String getContent() {
        return content;
    }

    public String getFile() {
        return file;
    }
}
