/*
 * Decodes a prefixed QR payload into text in three steps: it checks the KYBC prefix, subtracts a
 * repeating per-position digit key from each character, then turns each three-character group into
 * one character code through NtoA. Bad input returns XXXX1 (too short or wrong prefix) or XXXX2
 * (length not a multiple of three) instead of throwing.
 */
package com.elvarel.util;

public class QR_CODE_DECRYPT {
	//errrmessage
	/*
	 * XXXX1:상품 데이터가 아닙니다.
	 * XXXX2:상품 데이터가 깨져버렸습니다.
	 */
	
	

    public String QR_Decrypt(String QR_string){
        String result="";
        
        // Guards the substring(0,4) below, which would throw on shorter input.
        if(QR_string.length()< 4){
        	result="XXXX1";
        	return result;
        }
        // 앞 4자리가 KYBC인지 확인하는 if문

        String chk_string=QR_string.substring(0,4);
        if(!chk_string.matches("KYBC")){
        	result="XXXX1";
        	return result;
        }
		
        String encrypt_text = QR_string.substring(4);// 앞 4자리 접두어 KYBC를 떼어냄
		String key = "92345567890";// 자리마다 빼 줄 오프셋 키
        
			int key_len=key.length();
			int[] key_arr=new int[key_len];
			
			for(int i=0;i<key_len;i++)
				key_arr[i]=Integer.parseInt(key.substring(i,i+1));
			
			char[] encryption=encrypt_text.toCharArray();
			String encryption_str;
			String decryption_str="";
			
        for(int i=0 ; i<encrypt_text.length(); i++) {
        	// The key repeats every 11 positions; e.g. 'a' (97) at position 0 minus 9 gives 'X'
        	// (88).
        	encryption_str= String.format("%c", encryption[i] - key_arr[i % key_len]);
        	decryption_str+=encryption_str;
        }
        
        int str_length=(decryption_str.length())/3;
        String seg;// 3개짜리 string 저장함
        int tmp;

        int tmp_arr[]= new int[1024];// 3글자씩 디코딩한 값을 담는 버퍼
       
        char[] Result= new char[str_length];//바로 char형으로 줘버리자 

        
        //1. str_length에 3배수인 짧은 문자열로 나눈다.

        for(int i=0; i<decryption_str.length(); i+=3){
            // A leftover of one or two characters rejects the whole payload.
            if(i+3>decryption_str.length()){// 3글자로 나누어떨어지지 않으면 깨진 데이터
                result="XXXX2";
            	return result;

            }
            else{
        
            seg=decryption_str.substring(i,i+3);//3개짜리 손질한 string값에서 추출함

        	tmp=NtoA(seg);
            tmp_arr[i/3]=tmp;
            }
		
        }

        
        for(int i=0; i<decryption_str.length()/3; i++){
            Result[i]=(char) tmp_arr[i];
        }//int값을 char형에 넣음
        
        result=String.valueOf(Result);

        return  result;
    }
    
    /**
     * Reads three characters as base-85 digits offset by 32, most significant first; e.g. "!!!"
     * gives 1*7225+1*85+1 = 7311. A leading '0' is skipped rather than weighted.
     */
    static int NtoA(String seg){//3개의 글자로 된 string을 int(10진수)로 치환한다. 
    	char[] chst=seg.toCharArray();

        int return_int=0;

        if(chst[0]!='0'){//맨 처음놈이 0이면 가차없이 버린다.
            return_int=((int) (chst[0] - 32)) * 85 * 85 + ((int) (chst[1] - 32) * 85) + ((int) (chst[2] - 32));
        }
        else if(chst[1]!='0'){//맨 처음놈 0이고 두번째놈이 0이 아니면 얘를 가져간다.
            return_int=((int) (chst[1] - 32) * 85) + ((int) (chst[2] - 32));
        }
        else{//둘다 0이면 나머지 (chst[2]-32)를 가져간다.
            return_int=((int) (chst[2] - 32));
        }
        return return_int;
    }
}
