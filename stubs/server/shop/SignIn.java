/*
 * Stand-in for the shop's sign-in service (image captcha and SMS code), which is not rebuilt: it
 * makes a captcha text and an SMS code, shows each on the console and in the stand-in inbox
 * (target/stub-server/inbox.txt) instead of drawing or texting it, and checks what is typed.
 */
package shop;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SignIn {

    private static final Random random = new Random();
    /** Captcha text by imgKey. */
    private static final Map<String, String> captchas = new HashMap<>();
    /** Phone and code of each SMS sent, by sms_id. */
    private static final Map<String, String[]> smsSent = new HashMap<>();

    static void register() {
        ShopServer.route("GET", "user/VC", req -> {
            String imgKey = UUID.randomUUID().toString();
            String text = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(imgKey, text);
            ShopServer.tell("captcha " + imgKey + " " + text);
            Map<String, String> result = new HashMap<>();
            result.put("imgKey", imgKey);
            result.put("baseImg", Base64.getEncoder().encodeToString(ShopServer.image("9e9e9e.png")));
            return result;
        });
        ShopServer.route("POST", "user/verfiyCodeNew", req -> {
            String phone = req.field("username");
            String captcha = captchas.remove(String.valueOf(req.field("imgKey")));
            if (captcha == null || !captcha.equalsIgnoreCase(String.valueOf(req.field("imgCode")))) {
                throw new ShopServer.Refusal(400, "图形验证码错误");
            }
            if (phone == null || !phone.matches("\\d{11}")) {
                throw new ShopServer.Refusal(300, "手机号码有误");
            }
            String smsId = UUID.randomUUID().toString();
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsSent.put(smsId, new String[] {phone, code});
            ShopServer.tell("sms " + phone + " " + smsId + " " + code);
            req.message = "验证码已发送";
            Map<String, String> result = new HashMap<>();
            result.put("sms_id", smsId);
            result.put("is_sms", "1");
            return result;
        });
        ShopServer.route("POST", "user/verfiyCodeLogin", req -> {
            String phone = req.field("username");
            String[] sent = smsSent.get(String.valueOf(req.field("sms_id")));
            if (sent == null || !sent[0].equals(phone) || !sent[1].equals(req.field("verfiy_code"))) {
                throw new ShopServer.Refusal(300, "短信验证码错误");
            }
            smsSent.remove(req.field("sms_id"));
            User user = ShopServer.usersByPhone.get(phone);
            if (user == null) {
                user = new User();
                user.userId = String.valueOf(ShopServer.nextId());
                user.mobile = phone;
                user.userName = phone;
                user.nickName = "用户" + phone.substring(7);
                user.userLogo = "http://www.shop.example/images/ff7043.png";
                user.creatTime = ShopServer.now();
                String relId = req.field("relId");
                if (relId != null && ShopServer.usersByPhone.values().stream().anyMatch(u -> u.userId.equals(relId))) {
                    user.distriUserId = relId;
                }
                ShopServer.usersByPhone.put(phone, user);
            } else {
                ShopServer.usersByToken.remove(user.token);
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            ShopServer.usersByToken.put(user.token, user);
            Map<String, String> result = new HashMap<>();
            result.put("token", user.token);
            req.message = "登录成功";
            return result;
        });
    }

    /**
     * Whether the code was the one texted to the phone under sms_id, for the services that ask
     * for an SMS code besides login (binding a bank card). A matching code is used up.
     */
    static boolean smsCodeMatches(String smsId, String phone, String code) {
        String[] sent = smsSent.get(smsId);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(code)) {
            return false;
        }
        smsSent.remove(smsId);
        return true;
    }
}
