#!/usr/bin/env python3
"""Moves the support library's names to AndroidX in jars and resource files, as Jetifier does for
a Gradle build, with Jetifier's own type map (jetifier-core's default.generated.config).

usage: jetify.py JETIFIER_CORE_JAR FILE...   (FILE: a .jar rewritten in place, or a resource .xml)
"""
import json, re, struct, sys, zipfile, shutil


def load_map(core_jar):
    with zipfile.ZipFile(core_jar) as z:
        text = z.read('default.generated.config').decode('utf-8')
    text = re.sub(r'^\s*#.*$', '', text, flags=re.M)
    return json.loads(text)['map']['types']


def build_rewriter(types):
    slash = dict(types)
    dotted = {k.replace('/', '.'): v.replace('/', '.') for k, v in types.items()}
    rx_slash = re.compile(r'android/support/[\w/$]+|android/arch/[\w/$]+')
    rx_dot = re.compile(r'android\.support\.[\w.$]+|android\.arch\.[\w.$]+')

    def sub(mapping, sep):
        def f(m):
            name = m.group(0)
            # longest known prefix: a nested class keeps its $suffix
            parts = re.split(r'([$])', name)
            base = parts[0]
            while base:
                if base in mapping:
                    return mapping[base] + name[len(base):]
                if sep not in base:
                    break
                base = base.rsplit(sep, 1)[0]
            return name
        return f
    return (lambda s: rx_dot.sub(sub(dotted, '.'), rx_slash.sub(sub(slash, '/'), s)))


def rewrite_class(data, rw):
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10])
    i, idx = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while idx < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            try:
                t = s.decode('utf-8')
                t2 = rw(t)
                if t2 != t:
                    s = t2.encode('utf-8')
            except UnicodeDecodeError:
                pass
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            n = sizes[tag]
            out += data[i:i + 1 + n]
            i += 1 + n
        idx += 2 if tag in (5, 6) else 1
    out += data[i:]
    return bytes(out)


def rewrite_jar(path, rw):
    src = zipfile.ZipFile(path)
    tmp = path + '.jetify'
    out = zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED)
    changed = False
    for item in src.infolist():
        data = src.read(item)
        if item.filename.endswith('.class'):
            new = rewrite_class(data, rw)
            changed |= new != data
            data = new
        out.writestr(item, data)
    out.close()
    src.close()
    if changed:
        shutil.move(tmp, path)
    else:
        import os
        os.remove(tmp)


def main():
    rw = build_rewriter(load_map(sys.argv[1]))
    for f in sys.argv[2:]:
        if f.endswith('.jar'):
            rewrite_jar(f, rw)
        else:
            with open(f, encoding='utf-8') as fh:
                s = fh.read()
            t = rw(s)
            if t != s:
                with open(f, 'w', encoding='utf-8') as fh:
                    fh.write(t)


if __name__ == '__main__':
    main()
