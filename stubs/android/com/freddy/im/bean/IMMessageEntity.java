/*
 * Stand-in for the IM client's wire bean (com.freddy.im.bean, a module of the IM library that no
 * reachable registry serves): only the keys this app reads and writes, written from its callers.
 */
package com.freddy.im.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One IM frame, as Gson reads and writes it. ht is the frame type (3 chat, 4 red packet,
 * 5 transfer, 8 friend request, 9 group invite, 10 notice, 11 card, 12 goods, 13 system notice,
 * 14 ack); the body for that type is in the field of the same letters.
 */
public class IMMessageEntity {
    /** 0 on acks; a frame with snt 0 and mr is the send status of a message this client sent. */
    public int snt;
    public int ht;
    /** Send time, ms. */
    public long st;
    /** md5 of the login token. */
    public String t;
    /** Server message id, echoed back in the ack's mc.i. */
    public String i;

    public MRBean mr;
    public MBean m;
    public CBean c;
    public GBean g;
    public FABean fa;
    public GIBean gi;
    public GNBean gn;
    public SNBean sn;
    public RPBean rp;
    public TMBean tm;
    public MCBean mc;

    public IMMessageEntity() {
    }

    /** Send status: i the client uuid, e 1 on error, c a code, m a text. */
    public static class MRBean {
        public String i;
        public int e;
        public int c;
        public String m;
    }

    /** Chat message (ht 3). */
    public static class MBean {
        public String i;
        public int tt;
        public String gn;
        public String gh;
        public String st;
        public String fh;
        public String fn;
        public long f;
        public long t;
        public String ut;
        public int mt;
        public String c;
        public ArrayList<String> op;
        public String u;
        public int h;
        public int w;
        public int vt;
        public String fi;
    }

    /** Card (ht 11). */
    public static class CBean {
        public String i;
        public int tt;
        public String gn;
        public String gh;
        public String ut;
        public String st;
        public String fh;
        public String fn;
        public long f;
        public long t;
        public long ci;
        public String cn;
        public String ch;
    }

    /** Goods (ht 12). */
    public static class GBean {
        public String i;
        public int tt;
        public String gn;
        public String gh;
        public String ut;
        public String st;
        public String fh;
        public String fn;
        public long f;
        public long t;
        public int gId;
        public String gt;
        public String gp;
        public String gImg;
    }

    /** Friend request (ht 8). */
    public static class FABean {
        public long i;
        public String nk;
        public String h;
        public String it;
    }

    /** Group invite (ht 9). */
    public static class GIBean {
        public int a;
        public String it;
        public String fh;
        public String fn;
        public long f;
        public String gh;
        public String gn;
        public long gi;
    }

    /** Notice (ht 10). */
    public static class GNBean {
        public String id;
        public int tt;
        public long ui;
        public long t;
        public String fn;
        public String fh;
        public long gi;
        public String gn;
        public String gh;
        public String st;
        public String i;
        public String un;
        public String c;
        public int nt;
        public String k;
        public Object v;
    }

    /** System notice (ht 13). */
    public static class SNBean {
        public String i;
        public String st;
        public String e;
        public String t;
        public int nt;
        public List<String> c;
        public List<String> h;
    }

    /** Red packet (ht 4). */
    public static class RPBean {
        public long i;
        public int tt;
        public String gn;
        public String gh;
        public long f;
        public long t;
        public String st;
        public String fh;
        public String fn;
        public String c;
        public String m;
        public String ut;
    }

    /** Transfer (ht 5). */
    public static class TMBean {
        public long i;
        public String st;
        public String fh;
        public String fn;
        public long f;
        public long t;
        public String c;
        public String m;
    }

    /** Ack body: i the message id, or dk the offline page's delete key. */
    public static class MCBean {
        public String i;
        public String dk;
    }
}
