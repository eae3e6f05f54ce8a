#!/usr/bin/env python3
"""Stand-in for the sticker packs web API that Image_ApiActivity calls; the real one can't be had here.

POST /getstickersnew.php with the JSON body {"c_key": ..., "c_secret": ...} answers the packs
listed in packs/packs.json, each with its tray image and stickers as URLs of this server, which
serves those images from packs/<identifier>/. A wrong key or secret gets type "false".
Run: python3 stubs/sticker_api.py (localhost:8765, the port of Constant_store.API_URL).
"""
import json
import os
from http.server import HTTPServer, SimpleHTTPRequestHandler

PORT = 8765
C_KEY = "stickermaker-key"
C_SECRET = "stickermaker-secret"
PACKS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "packs")


def pack_list(base_url):
    with open(os.path.join(PACKS, "packs.json")) as f:
        packs = json.load(f)
    for pack in packs:
        folder = os.path.join(PACKS, pack["identifier"])
        url = base_url + pack["identifier"] + "/"
        pack["tray_image_file"] = url + "tray.png"
        pack["stickers"] = [{"image_file": url + name} for name in sorted(os.listdir(folder)) if name != "tray.png"]
    return packs


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=PACKS, **kwargs)

    def do_POST(self):
        if self.path != "/getstickersnew.php":
            self.send_error(404)
            return
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            body = {}
        if not isinstance(body, dict) or body.get("c_key") != C_KEY or body.get("c_secret") != C_SECRET:
            response = {"type": "false", "responseMsg": "Invalid c_key or c_secret"}
        else:
            base_url = "http://%s/" % self.headers.get("Host", "localhost:%d" % PORT)
            response = {"type": "true", "responseData": {"sticker": pack_list(base_url)}}
        answer = json.dumps({"response": response}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(answer)))
        self.end_headers()
        self.wfile.write(answer)


if __name__ == "__main__":
    print("sticker API on http://localhost:%d/" % PORT, flush=True)
    HTTPServer(("localhost", PORT), Handler).serve_forever()
