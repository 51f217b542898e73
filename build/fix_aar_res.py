# Rewrites what Debian's aapt v1 rejects in an AAR's unpacked resources (argument: the res folder)
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    s = f.read_text(encoding='utf-8')
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
    t = t.replace('"@id/', '"@+id/')
    # an android: attr takes no format
    t = re.sub(r'<attr\b[^>]*\bname="android:[^"]*"[^>]*>',
               lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
    # an attr named twice in one declare-styleable: keep the first
    def dedup(m):
        seen = set()
        def one(a):
            n = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if n in seen: return ''
            seen.add(n); return a.group(0)
        return re.sub(r'<attr\b[^>]*/>', one, m.group(0))
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedup, t, flags=re.S)
    if t != s: f.write_text(t, encoding='utf-8')
